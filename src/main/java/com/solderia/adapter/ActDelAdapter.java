/*
 * Binds a list of ActDel records to a list widget, one row per record, built from the act_del_item
 * layout. The count, item and id methods read the list handed to the constructor by position, and
 * getView fills each row's date, amount and content text from the record at that position.
 */
package com.solderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solderia.activity.R;
import com.solderia.entity.ActDel;

import java.util.ArrayList;
import java.util.List;

/**
 * 活期详情明细适配器
 */
public class ActDelAdapter extends BaseAdapter{

	/**
	 * The constructor always replaces this empty list with the caller's list. That list must be
	 * non-null, because getCount calls size on it.
	 */
	private List<ActDel> list = new ArrayList<ActDel>();
	private Context context;

	public ActDelAdapter(Context c, List<ActDel> data) {
		this.list = data;
		this.context = c;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row id is simply the position, so an id follows the slot rather than the record if
		// the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call inflates a new row and builds a new holder, and convertView is never read. A
		// position outside 0..getCount()-1 makes list.get throw.
		holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.act_del_item,null);

		holder.date = (TextView) view.findViewById(R.id.textview_date);
		holder.srMoney = (TextView) view.findViewById(R.id.textview_srMoney);
		holder.zyContent = (TextView) view.findViewById(R.id.textview_zyContent);
		
		ActDel act = list.get(position);

		holder.date.setText(act.getDate());
		holder.srMoney.setText(act.getSrMoney());	
		holder.zyContent.setText(act.getZyContent());

		return view;
	}

	private static class ViewHolder {

		TextView date;
		TextView srMoney;
		TextView zyContent;
	}
	
	/**
	 * Shared by all getView calls, so it only holds the holder of the most recently built row.
	 */
	private ViewHolder holder;
}
