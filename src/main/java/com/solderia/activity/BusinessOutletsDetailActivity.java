/*
 * Fetches the outlets of one category on a worker thread and shows them in an OutletsAdapter list;
 * tapping a row opens GeoCoderActivity with that outlet's address. The category comes from the
 * "id" extra, and the title bar from the "titlebar" extra. getOutlets shows the loading dialog and
 * runs the request on a background thread, which stores the response in the json field and posts
 * WHAT_SUCCESS. The main-thread handler then parses that response and appends rows to itemsData,
 * the same list the adapter holds, before asking the list to redraw.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.adapter.OutletsAdapter;
import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessOutletsDetailActivity extends Activity {
	private ListView listview_business_outlets;
	private CustomDialog loadingDialog;
	private JSONObject json = null;
	/**
	 * onCreate overwrites this default with the "id" extra, which is null when the extra is
	 * absent.
	 */
	private String category = "1";//默认从1开始
	/**
	 * The adapter keeps this exact list, so rows must be appended to it rather than replacing the
	 * field, or the list view would not see them.
	 */
	private ArrayList<HashMap<String, Object>> itemsData = new ArrayList<HashMap<String, Object>>();
	private OutletsAdapter adapter;
	private static final int WHAT_SUCCESS = 1;
	private ImageView business_outlets_titlebar_back;
	private TextView titlebar_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the list screen's layout, so the same list and back-button ids are found here.
		setContentView(R.layout.activity_business_outlets);
		//关闭其他activity
		ExitApplication.getInstance().addActivity(this);
		category = getIntent().getStringExtra("id");

		titlebar_center = (TextView) findViewById(R.id.titlebar_center);
		titlebar_center.setText(getIntent().getStringExtra("titlebar"));
		
		loadingDialog = new CustomDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);

		listview_business_outlets = (ListView) findViewById(R.id.listview_business_outlets);
		adapter = new OutletsAdapter(this, itemsData);
		listview_business_outlets.setAdapter(adapter);
		listview_business_outlets.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent();
				// The address is one of the five strings the handler copied from the response into
				// each row map.
				intent.putExtra("address", itemsData.get(position).get("address").toString());
				intent.setClass(BusinessOutletsDetailActivity.this, GeoCoderActivity.class);
				BusinessOutletsDetailActivity.this.startActivity(intent);
			}
		});
		
		business_outlets_titlebar_back = (ImageView) findViewById(R.id.business_outlets_titlebar_back);
		business_outlets_titlebar_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BusinessOutletsDetailActivity.this.finish();
			}
		});
		// Runs last, after the adapter is attached, so the handler always has an adapter to
		// notify.
		getOutlets();
	}

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread and may touch views and itemsData.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SUCCESS:
				loadingDialog.dismiss();
				try {
					int status = json.getInt("status");
					// Only status 1 is treated as success; any other status shows the system-error
					// toast and leaves the list empty.
					if (status == 1) {
						JSONArray jsonArray = json.getJSONArray("result");
						int len = jsonArray.length();
						// Each result element becomes one map with five string keys; a missing key
						// makes getString throw, which lands in the catch below.
						for (int i = 0; i < len; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("title", jsonObject.getString("title"));
							map.put("address", jsonObject.getString("address"));
							map.put("phone", jsonObject.getString("phone"));
							map.put("email", jsonObject.getString("email"));
							map.put("handle_date", jsonObject.getString("handle_date"));
							itemsData.add(map);
						}
						// Called once after all rows are appended, so the list redraws a single
						// time.
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(BusinessOutletsDetailActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
					Toast.makeText(BusinessOutletsDetailActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}				
				break;
			default:
				break;
			}
		}

	};

	/**
	 * The worker stores the response in json before posting WHAT_SUCCESS, so the handler reads a
	 * filled field. If the request throws, json is left empty and WHAT_SUCCESS is still posted, so
	 * the handler closes the loading dialog and shows the network error.
	 */
	private void getOutlets() {
		// The dialog is shown before the thread starts, and each handler path dismisses it.
		loadingDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The network call runs off the main thread; category is read here as it was
					// set in onCreate.
					json = new UserHttpService(BusinessOutletsDetailActivity.this).getOutlets(category);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					json = new JSONObject();
					handler.sendEmptyMessage(WHAT_SUCCESS);
				}
			}
		}).start();
	}
}
