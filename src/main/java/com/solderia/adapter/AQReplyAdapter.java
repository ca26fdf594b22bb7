package com.solderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solderia.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在线提问回复适配器
 */
public class AQReplyAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, Object>> data;

	public AQReplyAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.ans_ques_reply_item, null);
		HashMap<String, Object> map = data.get(position);
		((TextView) view.findViewById(R.id.tv_title)).setText(map.get("title").toString());
		((TextView) view.findViewById(R.id.tv_user_date)).setText(map.get("user_date").toString());
		((TextView) view.findViewById(R.id.tv_content)).setText(map.get("content").toString());
		((TextView) view.findViewById(R.id.tv_reply_user_date)).setText(map.get("reply_user_date").toString());
		((TextView) view.findViewById(R.id.tv_reply_content)).setText(map.get("reply_content").toString());
		return view;
	}
}
