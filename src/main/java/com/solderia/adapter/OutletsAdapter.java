/*
 * Lists entries held as maps with "title" and "address" keys, one row each from the
 * out_business_outlets_item layout. The count, item and id methods index the caller's list.
 * getView writes the two values' string forms into two text views. Its holder is a local variable,
 * so calls share no state.
 */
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
import java.util.List;

/**
 * 便民设点服务适配器
 */
public class OutletsAdapter extends BaseAdapter{

	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private Context context;

	/**
	 * Takes an ArrayList specifically, although the field is declared as List. It must be non-null
	 * for getCount to work.
	 */
	public OutletsAdapter(Context c,ArrayList<HashMap<String, Object>> data){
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
		// Ids are positions, so an entry's id changes if entries before it are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated per call. The holder is not stored as a tag or field, so it is
		// discarded once the row is filled.
		View view = LayoutInflater.from(context).inflate(R.layout.out_business_outlets_item,null);
		ViewHolder holder = new ViewHolder();
		holder.title = (TextView)view.findViewById(R.id.bo_title_item_text);
		holder.address = (TextView)view.findViewById(R.id.bo_adrr_item_text);
		
		HashMap<String, Object> map = list.get(position);
		// Both keys must map to non-null values, since toString is called on each. A missing
		// "address" throws even after the title is set.
		holder.title.setText(map.get("title").toString());
		holder.address.setText(map.get("address").toString());
		
		return view;
	}
	
	private static class ViewHolder{
		TextView title;
		TextView address;
	}
}
