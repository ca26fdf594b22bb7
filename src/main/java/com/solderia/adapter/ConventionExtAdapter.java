/*
 * Shows ConventionExt records in a list, one row each from the convention_ext_item layout. The
 * constructor keeps the caller's list, and the count, item and id methods read it by position.
 * getView copies twelve string fields of the record at that position into twelve matching text
 * views. The holder field is shared across calls and reassigned on every getView.
 */
package com.solderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solderia.activity.R;
import com.solderia.entity.ConventionExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议扩展信息适配器
 */
public class ConventionExtAdapter extends BaseAdapter{
	
	/**
	 * Always overwritten by the constructor. The caller's list must be non-null, since getCount
	 * and getItem use it directly.
	 */
	private List<ConventionExt> list = new ArrayList<ConventionExt>();
	private Context context;
	
	public ConventionExtAdapter(Context c,List<ConventionExt> data){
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
		// Ids equal positions, so a record's id changes whenever records are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row and holder are created on every call, so no state carries over from a
		// previously shown row. convertView is not consulted.
		holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.convention_ext_item, null);
		
		// Each id looked up here must exist in convention_ext_item. A missing one leaves a null
		// field, and the matching setText below then throws.
		holder.tqsqh = (TextView)view.findViewById(R.id.textview_tqsqh);
		holder.dywtr = (TextView)view.findViewById(R.id.textview_dywtr);
		holder.dewtr = (TextView)view.findViewById(R.id.textview_dewtr);
		holder.gfdz = (TextView)view.findViewById(R.id.textview_gfdz);
		holder.skr = (TextView)view.findViewById(R.id.textview_skr);
		holder.skzh = (TextView)view.findViewById(R.id.textview_skzh);
		holder.skyx = (TextView)view.findViewById(R.id.textview_skyx);
		holder.lxfs = (TextView)view.findViewById(R.id.textview_lxfs);
		holder.tqzt = (TextView)view.findViewById(R.id.textview_tqzt);
		holder.qdrq = (TextView)view.findViewById(R.id.textview_qdrq);
		holder.ksrq = (TextView)view.findViewById(R.id.textview_ksrq);
		holder.jsrq = (TextView)view.findViewById(R.id.textview_jsrq);

		// The position must lie in 0..getCount()-1, otherwise list.get throws before any field is
		// set.
		ConventionExt cext = list.get(position);
		
		holder.tqsqh.setText(cext.getTqsqh());
		holder.dywtr.setText(cext.getDywtr());
		holder.dewtr.setText(cext.getDewtr());
		holder.gfdz.setText(cext.getGfdz());
		holder.skr.setText(cext.getSkr());
		holder.skzh.setText(cext.getSkzh());
		holder.skyx.setText(cext.getSkyx());
		holder.lxfs.setText(cext.getLxfs());
		holder.tqzt.setText(cext.getTqzt());
		holder.qdrq.setText(cext.getQdrq());
		holder.ksrq.setText(cext.getKsrq());
		holder.jsrq.setText(cext.getJsrq());
		
		return view;
	}
	
	private static class ViewHolder{
		TextView tqsqh;
		TextView dywtr;
		TextView dewtr;
		TextView gfdz;
		TextView skr;
		TextView skzh;
		TextView skyx;
		TextView lxfs;
		TextView tqzt;
		TextView qdrq;
		TextView ksrq;
		TextView jsrq;
	}
	/**
	 * Reassigned on each getView, so after a call it refers only to the row built last.
	 */
	private ViewHolder holder;

}
