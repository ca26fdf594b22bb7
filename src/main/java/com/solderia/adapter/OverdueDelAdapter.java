/*
 * Shows OverdueDel records in a list, one row per record from the overdue_del_item layout. The
 * count, item and id methods read the caller's list by position. getView copies six string fields
 * of the chosen record into six text views. The holder is local to each call, so no state is
 * shared between rows.
 */
package com.solderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solderia.activity.R;
import com.solderia.entity.OverdueDel;

import java.util.ArrayList;
import java.util.List;

/**
 * 逾期详情适配器
 */

public class OverdueDelAdapter extends BaseAdapter{

	/**
	 * Always replaced by the constructor's argument, which must be non-null because getCount calls
	 * size on it.
	 */
	private List<OverdueDel> list = new ArrayList<OverdueDel>();
	private Context context;
	
	public OverdueDelAdapter(Context c,List<OverdueDel> data){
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
		// The position serves as the id, so ids shift when records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so every row starts from the
		// layout's defaults.
		View view = LayoutInflater.from(context).inflate(R.layout.overdue_del_item, null);
		ViewHolder holder = new ViewHolder();
		
		holder.yqqc = (TextView)view.findViewById(R.id.textview_yqqc);
		holder.yhkr = (TextView)view.findViewById(R.id.textview_yhkr);
		holder.yqkssj = (TextView)view.findViewById(R.id.textview_yqkssj);
		holder.yqbj = (TextView)view.findViewById(R.id.textview_yqbj);
		holder.yqlx = (TextView)view.findViewById(R.id.textview_yqlx);
		holder.bxhj = (TextView)view.findViewById(R.id.textview_bxhj);

		// The position must lie in 0..getCount()-1. Outside that range list.get throws before any
		// text is set.
		OverdueDel over = list.get(position);
		
		holder.yqqc.setText(over.getYqqc());
		holder.yhkr.setText(over.getYhkr());
		// Each id used above must exist in overdue_del_item. A missing one leaves a null field,
		// and its setText throws.
		holder.yqkssj. setText(over.getYqkssj());
		holder.yqbj.setText(over.getYqbj());
		holder.yqlx.setText(over.getYqlx());
		holder.bxhj.setText(over.getBxhj());
		
		return view;
	}
	
	private static class ViewHolder{
		
		TextView yqqc;
		TextView yhkr;
		TextView yqkssj;
		TextView yqbj;
		TextView yqlx;
		TextView bxhj;
		
	}

}
