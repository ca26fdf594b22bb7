/*
 * Shows a fixed list of five outlet categories and opens BusinessOutletsDetailActivity for the
 * tapped row. The ids and texts arrays are parallel. loadImageItemData zips them into one map per
 * row, keyed "id" and "bo_item_text", and the adapter binds only the text to the row layout. A tap
 * sends that row's id and label as extras, and the back image finishes the activity.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solderia.api.ExitApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessOutletsActivity extends Activity {
	private ListView listview_business_outlets;
	private ArrayList<HashMap<String, Object>> itemsData;
	private SimpleAdapter adapter;
	private String[] ids;
	private String[] texts;
	private ImageView business_outlets_titlebar_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_outlets);
		ExitApplication.getInstance().addActivity(this);
		// ids and texts must keep the same order, because the click handler reads the id from the
		// row map but the title from texts[position].
		ids = new String[] { "1", "2", "3", "4", "5" };
		texts = new String[] { "缴存业务经办网点", "提取业务经办网点", "离、退休提取业务经办网点", "委托业务办理网点", "贷款业务经办网点" };
		
		itemsData = loadImageItemData(ids, texts);
		
		listview_business_outlets = (ListView) findViewById(R.id.listview_business_outlets);
		// Only the "bo_item_text" key is bound to R.id.bo_item_text; the "id" entry rides along in
		// each map for the click handler.
		adapter = new SimpleAdapter(this, itemsData, R.layout.business_outlets_item, new String[] { "bo_item_text" },
				new int[] { R.id.bo_item_text });
		listview_business_outlets.setAdapter(adapter);
		listview_business_outlets.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Position maps straight to the list built above, so tapping the third row sends
				// id "3" and texts[2] as the title.
				intent.putExtra("id", itemsData.get(position).get("id").toString());
				intent.putExtra("titlebar", texts[position]);
				intent.setClass(BusinessOutletsActivity.this, BusinessOutletsDetailActivity.class);
				BusinessOutletsActivity.this.startActivity(intent);
			}
		});
		
		business_outlets_titlebar_back = (ImageView) findViewById(R.id.business_outlets_titlebar_back);
		business_outlets_titlebar_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BusinessOutletsActivity.this.finish();
			}
		});
	}

	private ArrayList<HashMap<String, Object>> loadImageItemData(String[] ids, String[] texts) {
		ArrayList<HashMap<String, Object>> ImageItemData = new ArrayList<HashMap<String, Object>>();

		// The loop length comes from texts, so ids must have at least as many entries or ids[i]
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < texts.length; i++) {
			HashMap<String, Object> bo_temp = new HashMap<String, Object>();
			bo_temp.put("id", ids[i]);
			bo_temp.put("bo_item_text", texts[i]);
			ImageItemData.add(bo_temp);
		}

		return ImageItemData;
	}
}
