/*
 * Presents RepayDel records in a list, inflating repay_del_item for each row. The count, item and
 * id methods index directly into the caller's list. getView copies seven string fields from the
 * record at the given position into matching text views. The holder lives only within one getView
 * call.
 */
package com.solderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solderia.activity.R;
import com.solderia.entity.RepayDel;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款详情适配器
 */
public class RepayDelAdapter extends BaseAdapter{

	/**
	 * Discarded in favour of the constructor's list, which must be non-null for getCount and
	 * getItem.
	 */
	private List<RepayDel> list = new ArrayList<RepayDel>();
	private Context context;
	
	public RepayDelAdapter(Context c,List<RepayDel> data){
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

		// Returns the position itself, so ids are not bound to particular records.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not used. The local holder is
		// not kept after the row is filled.
		View view = LayoutInflater.from(context).inflate(R.layout.repay_del_item, null);
		ViewHolder holder = new ViewHolder();
		
		holder.hkrq = (TextView)view.findViewById(R.id.textview_hkrq);
		holder.hkqc = (TextView)view.findViewById(R.id.textview_hkqc);
		holder.chbj = (TextView)view.findViewById(R.id.textview_chbj);
		holder.chlx = (TextView)view.findViewById(R.id.textview_chlx);
		holder.chfx = (TextView)view.findViewById(R.id.textview_chfx);
		holder.bxhj = (TextView)view.findViewById(R.id.textview_bxhj);
		holder.bjye = (TextView)view.findViewById(R.id.textview_bjye);

		// The position must be in 0..getCount()-1, or list.get throws.
		RepayDel r = list.get(position);
		
		// Each getter's value goes to the text view with the matching suffix. A view id absent
		// from repay_del_item leaves its field null, and its setText throws.
		holder.hkrq.setText(r.getHkrq());
		holder.hkqc.setText(r.getHkqc());
		holder.chbj.setText(r.getChbj());
		holder.chlx.setText(r.getChlx());
		holder.chfx.setText(r.getChfx());
		holder.bxhj.setText(r.getBxhj());
		holder.bjye.setText(r.getBjye());
		
		return view;
	}
	
	private static class ViewHolder{
		TextView hkrq;
		TextView hkqc;
		TextView chbj;
		TextView chlx;
		TextView chfx;
		TextView bxhj;
		TextView bjye;
	}

}
