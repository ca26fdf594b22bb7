/*
 * Displays EntrustExt records as list rows inflated from entrust_ext_item. The count, item and id
 * methods index straight into the caller's list. getView copies twelve string fields from the
 * record at the requested position into matching text views. One field is hidden instead of filled
 * when its value is empty.
 */
package com.solderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solderia.activity.R;
import com.solderia.entity.EntrustExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托扩展适配器
 */
public class EntrusExtAdapter extends BaseAdapter {

	/**
	 * Replaced in the constructor by the caller's list, which must be non-null for getCount to
	 * work.
	 */
	private List<EntrustExt> list = new ArrayList<EntrustExt>();
	private Context context;

	public EntrusExtAdapter(Context c, List<EntrustExt> data) {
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
		// Position doubles as the id, so ids are not tied to particular records.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row, so every view starts in its layout's default state. This
		// is why the hide branch below never needs to restore visibility.
		holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.entrust_ext_item, null);

		holder.dehbr = (TextView) view.findViewById(R.id.textview_dehbr);
		holder.hzzh = (TextView) view.findViewById(R.id.textview_hzzh);
		holder.lxdh = (TextView) view.findViewById(R.id.textview_lxdh);
		holder.skr = (TextView) view.findViewById(R.id.textview_skr);
		holder.sqdh = (TextView) view.findViewById(R.id.textview_sqdh);
		holder.wtrxm = (TextView) view.findViewById(R.id.textview_wtrxm);
		holder.wttqksrq = (TextView) view.findViewById(R.id.textview_wttqksrq);
		holder.wttqy = (TextView) view.findViewById(R.id.textview_wttqy);
		holder.wttqzq = (TextView) view.findViewById(R.id.textview_wttqzq);
		holder.wttqzt = (TextView) view.findViewById(R.id.textview_wttqzt);
		holder.xyqdrq = (TextView) view.findViewById(R.id.textview_xyqdrq);
		holder.yx = (TextView) view.findViewById(R.id.textview_yx);

		EntrustExt entExt = list.get(position);

		holder.dehbr.setText(entExt.getDehbr());
		holder.hzzh.setText(entExt.getHzzh());
		holder.lxdh.setText(entExt.getLxdh());
		holder.skr.setText(entExt.getSkr());
		holder.sqdh.setText(entExt.getSqdh());
		holder.wtrxm.setText(entExt.getWtrxm());
		holder.wttqksrq.setText(entExt.getWttqksrq());
		// getWttqy must return non-null, because equals is called on it. An empty string sets the
		// view to GONE, so it takes no space; for example "" hides the row's field, while "abc"
		// shows "abc". A null value here throws NullPointerException.
		if (entExt.getWttqy().equals(""))
			holder.wttqy.setVisibility(View.GONE);
		else
			holder.wttqy.setText(entExt.getWttqy());
		holder.wttqzq.setText(entExt.getWttqzq());
		holder.wttqzt.setText(entExt.getWttqzt());
		holder.xyqdrq.setText(entExt.getXyqdrq());
		holder.yx.setText(entExt.getYx());
		return view;
	}

	private static class ViewHolder {

		TextView dehbr;
		TextView hzzh;
		TextView lxdh;
		TextView skr;
		TextView sqdh;
		TextView wtrxm;
		TextView wttqksrq;
		TextView wttqy;
		TextView wttqzq;
		TextView wttqzt;
		TextView xyqdrq;
		TextView yx;
	}

	/**
	 * Shared by all calls and overwritten each time, so it only ever points at the newest row's
	 * views.
	 */
	private ViewHolder holder;
}
