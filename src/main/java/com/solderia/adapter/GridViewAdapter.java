/*
 * Builds grid cells from maps holding the keys "ItemImage", "ItemText" and "ItemMP". Each cell
 * shows an image taken from a numeric resource id and a label. It also shows a third text that is
 * hidden when its value parses to zero. Data reaches the grid only through the list given to the
 * constructor.
 */
package com.solderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solderia.activity.R;

import java.util.HashMap;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, Object>> list;

	public GridViewAdapter(Context context, List<HashMap<String, Object>> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0, so item lookups through the
		// widget carry no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
		holder.itemImage = (ImageView) view.findViewById(R.id.ItemImage);
		holder.itemText = (TextView) view.findViewById(R.id.ItemText);
		holder.itemMP = (TextView) view.findViewById(R.id.ItemMP);
		
		view.setTag(holder);
		// The string form of ItemImage must parse as an int resource id. Non-numeric text throws
		// NumberFormatException, and a missing key throws NullPointerException.
		holder.itemImage.setImageResource(Integer.parseInt(list.get(position).get("ItemImage").toString()));
		holder.itemText.setText(list.get(position).get("ItemText").toString());

		// ItemMP is parsed only to test for zero, but it is displayed as its original string. "0"
		// hides the view, "5" shows "5", and "05" shows "05". Non-numeric text throws.
		if (Integer.parseInt(list.get(position).get("ItemMP").toString()) == 0) {
			holder.itemMP.setVisibility(View.GONE);
		} else {
			holder.itemMP.setText(list.get(position).get("ItemMP").toString());
		}

		return view;
	}

	private static class ViewHolder {
		
		ImageView itemImage;
		TextView itemText;
		TextView itemMP;
		
	}

	/**
	 * Overwritten on every getView, so it matches only the last cell built. Each cell also keeps
	 * its own holder as its view tag.
	 */
	private ViewHolder holder;
}
