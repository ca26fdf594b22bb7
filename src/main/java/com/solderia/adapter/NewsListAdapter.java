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
 * 新闻列表适配器：标题和发布日期
 */
public class NewsListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, Object>> data;
	private int layout, titleId, dateId;

	public NewsListAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		this(context, data, R.layout.new_list_item, R.id.item_title, R.id.item_date);
	}

	/** 行布局及其标题、日期控件 */
	protected NewsListAdapter(Context context, ArrayList<HashMap<String, Object>> data,
			int layout, int titleId, int dateId) {
		this.context = context;
		this.data = data;
		this.layout = layout;
		this.titleId = titleId;
		this.dateId = dateId;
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
		View view = LayoutInflater.from(context).inflate(layout, null);
		((TextView) view.findViewById(titleId)).setText(data.get(position).get("title").toString());
		String date = data.get(position).get("date").toString();
		((TextView) view.findViewById(dateId)).setText(date.length() > 10 ? date.substring(0, 10) : date);
		return view;
	}
}
