package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.solderia.adapter.NewsListAdapter;
import com.solderia.api.AutoListView;
import com.solderia.api.AutoListView.OnLoadListener;
import com.solderia.api.AutoListView.OnRefreshListener;
import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-category paged list with no tabs, using category 115.
 */
public class InterRateControlActivity extends Activity implements
		OnRefreshListener, OnLoadListener {
	private ImageView interrate_control_titlebar_back;

	/**
	 * The reply that the handler is working on. Each loader thread hands its own reply in its
	 * message, an empty object when the request failed.
	 */
	private JSONObject json = new JSONObject();
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private AutoListView lstv;
	private NewsListAdapter adapter;

	private int categoryid, pageNo;
	private UserHttpService mHttpService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inter_rate_control);

		ExitApplication.getInstance().addActivity(this);
		// 初始化卡榫状态变量
		categoryid = 115;
		pageNo = 1;

		// 填充布局”
		lstv = (AutoListView) findViewById(R.id.irc_listview);
		adapter = new NewsListAdapter(this, data);
		lstv.setAdapter(adapter);
		lstv.setOnRefreshListener(this);
		lstv.setOnLoadListener(this);
		loadData(0);

		lstv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Rows start at position 1, so the item index is position - 1. Position 0, the
				// header, is skipped.
				if (position > 0 && position <= data.size()) {
					Intent intent = new Intent();
					intent.putExtra("id", data.get(position - 1).get("id")
							.toString());
					intent.putExtra("titlebar", "正文阅读");
					intent.setClass(InterRateControlActivity.this,
							DetailTabNewsActivity.class);
					startActivity(intent);
				}
			}
		});

		interrate_control_titlebar_back = (ImageView) findViewById(R.id.interrate_control_titlebar_back);
		interrate_control_titlebar_back
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						InterRateControlActivity.this.finish();
					}
				});
	}

	// 简单动态列表逻辑
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {

			json = (JSONObject) msg.obj;
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			try {
				// A failed request hands an empty reply, which ends in the toast below.
				int status = json.getInt("status");
				// On status 0 the page is empty, and the switch below still ends the list's
				// refresh or load.
				if (status == 0) {
					Toast toast = Toast.makeText(InterRateControlActivity.this,
							"无相关数据", Toast.LENGTH_SHORT);
					toast.show();
				}
				JSONArray result = status == 0 ? new JSONArray() : json.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					JSONObject jo = (JSONObject) result.get(i);
					map.put("title", jo.get("title"));
					map.put("date", jo.get("add_time"));
					map.put("id", jo.get("id"));
					list.add(map);
				}
			} catch (JSONException e) {
				Toast toast = Toast.makeText(InterRateControlActivity.this,
						"网络异常，请稍后再试", Toast.LENGTH_LONG);
				toast.show();
			}

			switch (msg.what) {
			case 0:
				lstv.onRefreshComplete();
				data.clear();
				data.addAll(list);
				break;
			case 1:
				lstv.onLoadComplete();
				data.addAll(list);
				break;
			}

			// The page size decides whether the list offers to load more.
			lstv.setResultSize(list.size());
			adapter.notifyDataSetChanged();
		}
	};

	// 加载数据
	private void loadData(final int what) {
		mHttpService = new UserHttpService(this);
		new Thread(new Runnable() {
			public void run() {
				// The looper is quit before Looper.loop(), so loop() returns and the thread ends.
				Looper.prepare();
				JSONObject reply = new JSONObject();
				try {
					reply = mHttpService.getNewsList(categoryid, pageNo);
				} catch (Exception e) {
				}
				Message msg = handler.obtainMessage();
				msg.what = what;
				msg.obj = reply;
				handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		System.out.println("刷新");
		pageNo = 1;
		loadData(0);
	}

	@Override
	public void onLoad() {
		System.out.println("加载");
		// pageNo is read later by the loader thread. A failed or empty page sets the list's load
		// full, so no further page is asked for until a refresh resets pageNo to 1.
		pageNo++;
		loadData(1);
	}
}
