/*
 * Shows a paged news list for one of two categories and opens a detail screen for a tapped row.
 * loadData fetches a page on a background thread and hands the JSON reply to handler on the main
 * thread. handler turns the result rows into maps and either replaces the list (what 0, refresh)
 * or appends to it (what 1, load more). categoryid and pageNo are the shared request state:
 * onRefresh resets the page to 1, onLoad advances it, and the two tabs switch the category and
 * then refresh. Back needs a second press within 2000 ms to exit.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.adapter.NewsListAdapter;
import com.solderia.api.AutoListView;
import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabNewsActivity extends Activity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener, View.OnClickListener {

	private AutoListView lstv;
	private NewsListAdapter adapter;
	/**
	 * Shared with the adapter, so rows changed here appear after notifyDataSetChanged. It is
	 * changed only inside handler, on the main thread.
	 */
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private UserHttpService mHttpService;
	private JSONObject json = new JSONObject(); // the reply being handled, handed in each message
	private TextView nt1, nt2;
	private ImageView tab_cursor1, tab_cursor2;
	/**
	 * The fetch thread reads both values when it runs, so callers set them before calling
	 * loadData.
	 */
	private int categoryid, pageNo;

	private Toast toast;
	private long mExitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (toast == null) {
			toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				toast.show();
				mExitTime = System.currentTimeMillis();
			} else {
				toast.cancel();
				ExitApplication.getInstance().exit();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new);
		ExitApplication.getInstance().addActivity(this);

		// 85 is also the id the first tab sets, so the first load matches the first tab's
		// highlight.
		categoryid = 85;
		pageNo = 1;

		lstv = (AutoListView) findViewById(R.id.new_listview);
		adapter = new NewsListAdapter(this, data);
		lstv.setAdapter(adapter);
		lstv.setOnRefreshListener(this);
		lstv.setOnLoadListener(this);
		// what 0 marks a refresh, so the first page replaces the still-empty list.
		loadData(0);// 加载数据

		// 初始化控件
		InitTextView();

		// 点击资讯列表ITEM监听事件
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are offset by one from data: position 1 maps to data index 0.
				// Position 0 and positions past data.size() open nothing.
				if (position > 0 && position <= data.size()) {
					Intent intent = new Intent();
					intent.putExtra("id", data.get(position - 1).get("id")
							.toString());// 通过ID访问新闻详细内容
					intent.putExtra("titlebar", "正文阅读");
					intent.setClass(TabNewsActivity.this,
							DetailTabNewsActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	// 获取服务端数据
	private void loadData(final int what) {
		// Each call starts a new thread with its own reply, so overlapping refresh and load calls
		// do not overwrite each other's result.
		mHttpService = new UserHttpService(this);
		new Thread(new Runnable() {
			public void run() {
				// The looper is prepared and quit before Looper.loop(), so loop() returns and this
				// thread ends after posting its message.
				Looper.prepare();
				JSONObject reply = new JSONObject();
				try {
					// On failure the reply stays the empty object, so getInt throws in the handler
					// and the network error is shown.
					reply = mHttpService.getNewsList(categoryid, pageNo);
				} catch (Exception e) {
				}
				// The message goes to handler, so the reply is parsed and applied on the main
				// thread, not on this worker.
				final Message msg = handler.obtainMessage();
				msg.what = what;
				msg.obj = reply;
				handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	// JSON数据分析传输
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A Handler built with no arguments is bound to the looper of the thread that created
			// it. Here that is the main thread, so this method may change data and the list view.
			json = (JSONObject) msg.obj;
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			try {
				// On status 0 the page is empty, and the switch below still ends the list's
				// refresh or load.
				int status = json.getInt("status");
				if (status == 0) {
					Toast toast = Toast.makeText(TabNewsActivity.this, "无相关数据",Toast.LENGTH_SHORT); // 提示用户无相关数据
					toast.show();
				}
				// Any status other than 0 reads result, and a missing key throws JSONException,
				// which the catch below handles.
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
				// Rows parsed before the failure stay in list and are still applied below. If the
				// failure came at the status read, list is empty, so a refresh leaves the screen
				// empty.
				Toast toast = Toast.makeText(TabNewsActivity.this,"网络异常，请稍后再试", Toast.LENGTH_LONG); // 提示用户网络异常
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
			default:
				break;
			}
			// The row count of this reply is passed on every time, including 0 for empty or failed
			// pages.
			lstv.setResultSize(list.size());
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onLoad() {
		System.out.println("加载");
		// pageNo goes up before the thread starts, so the fetch requests the next page. Example:
		// after the first page, a load asks for page 2.
		pageNo++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		System.out.println("刷新");
		// Reset to 1 so a refresh always asks for the first page, which what 0 then puts in place
		// of the whole list.
		pageNo = 1;
		loadData(0);
	}

	private void InitTextView() {
		nt1 = (TextView) findViewById(R.id.new_tab1);
		nt2 = (TextView) findViewById(R.id.new_tab2);
		tab_cursor1 = (ImageView) findViewById(R.id.tab_cursor1);
		tab_cursor2 = (ImageView) findViewById(R.id.tab_cursor2);
		nt1.setOnClickListener(this);
		nt2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		case R.id.new_tab1:
			nt1.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_true));
			nt2.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			tab_cursor1.setImageDrawable(this.getResources().getDrawable(
					R.drawable.tab_cursor));
			tab_cursor2.setImageDrawable(null);
			// The category is set before onRefresh so the new thread requests page 1 of this tab's
			// category.
			categoryid = 85;
			onRefresh();
			break;
		case R.id.new_tab2:
			nt2.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_true));
			nt1.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			tab_cursor2.setImageDrawable(this.getResources().getDrawable(
					R.drawable.tab_cursor));
			tab_cursor1.setImageDrawable(null);
			categoryid = 86;
			onRefresh();
			break;
		}
	}
}
