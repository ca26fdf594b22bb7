/*
 * Lists entries stored as maps keyed aq_user_date, aq_title, aq_content, aq_reply_user_date and
 * aq_reply_content. For each position, getView inflates online_aq_item and sets each of five text
 * views to the toString of the matching map value. getItem and getItemId give no per-entry data,
 * so the caller's list is the only source of the content.
 */
package com.solderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solderia.activity.R;

import java.util.HashMap;
import java.util.List;

/**
 * 在线提问适配器
 */
public class OnlineAQAdapter extends BaseAdapter{

	private List<HashMap<String, Object>> list;
	private Context context;

	public OnlineAQAdapter(Context context, List<HashMap<String, Object>> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, and getItemId always returns 0, whatever the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and a new holder, and convertView is left unused.
		holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.online_aq_item, null);

		holder.aq_user_date = (TextView)view.findViewById(R.id.tv_aq_user_date);
		holder.aq_title = (TextView)view.findViewById(R.id.tv_aq_title);
		holder.aq_content = (TextView)view.findViewById(R.id.tv_aq_content);
		holder.aq_reply_user_date = (TextView)view.findViewById(R.id.tv_aq_reply_user_date);
		holder.aq_reply_content = (TextView)view.findViewById(R.id.tv_aq_reply_content);
		
		// Each row carries its own holder as its tag, separate from the shared field below.
		view.setTag(holder);
		
		// All five keys must be present with non-null values. A missing key makes toString throw
		// NullPointerException, so an entry that has no reply still needs its reply keys, for
		// example set to an empty string.
		holder.aq_user_date.setText(list.get(position).get("aq_user_date").toString());
		holder.aq_title.setText(list.get(position).get("aq_title").toString());
		holder.aq_content.setText(list.get(position).get("aq_content").toString());
		holder.aq_reply_user_date.setText(list.get(position).get("aq_reply_user_date").toString());
		holder.aq_reply_content.setText(list.get(position).get("aq_reply_content").toString());
		
		return view;
	}

	private static class ViewHolder {
		TextView aq_user_date;
		TextView aq_title;
		TextView aq_content;
		TextView aq_reply_user_date;
		TextView aq_reply_content;
	}

	/**
	 * Reassigned on each call, so it references only the most recently built row.
	 */
	private ViewHolder holder;
}
