/*
 * Displays RepayPlan records in a list, one repay_plan_item row each. The count, item and id
 * methods read the caller's list by position. getView copies five string fields of the record at
 * that position into five text views. Its holder is local, so no state passes between calls.
 */
package com.solderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solderia.activity.R;
import com.solderia.entity.RepayPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款计划适配器
 */
public class RepayPlanAdapter extends BaseAdapter{

	/**
	 * The constructor always overwrites this with the caller's list. That list must be non-null,
	 * because getCount calls size on it.
	 */
	private List<RepayPlan> list = new ArrayList<RepayPlan>();
	private Context context;
	
	public RepayPlanAdapter(Context c,List<RepayPlan> data){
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

		// Ids are positions, so they follow the slot rather than the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Every call inflates a new row and ignores convertView. The holder here only groups the
		// lookups for this one row.
		View view = LayoutInflater.from(context).inflate(R.layout.repay_plan_item, null);
		ViewHolder holder = new ViewHolder();
		
		holder.yhny = (TextView)view.findViewById(R.id.textview_yhny);
		holder.yhrq = (TextView)view.findViewById(R.id.textview_yhrq);
		holder.yhbj = (TextView)view.findViewById(R.id.textview_yhbj);
		holder.yhlx = (TextView)view.findViewById(R.id.textview_yhlx);
		holder.bxhj = (TextView)view.findViewById(R.id.textview_bxhj);

		// A position outside 0..getCount()-1 makes list.get throw before any field is filled.
		RepayPlan p = list.get(position);
		
		// Each getter feeds the view with the same suffix. A missing id in repay_plan_item leaves
		// that field null, and its setText throws.
		holder.yhny.setText(p.getYhny());
		holder.yhrq.setText(p.getYhrq());
		holder.yhbj.setText(p.getYhbj());
		holder.yhlx.setText(p.getYhlx());
		holder.bxhj.setText(p.getBxhj());
		
		return view;
	}
	
	private static class ViewHolder{
		
		TextView yhny;
		TextView yhrq;
		TextView yhbj;
		TextView yhlx;
		TextView bxhj;

	}

}
