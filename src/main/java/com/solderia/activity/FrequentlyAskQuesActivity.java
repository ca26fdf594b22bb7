/*
 * Shows a paged list of entries for one of four categories, picked by four tabs, and opens a
 * detail screen for a tapped row. onCreate wires the list, its refresh and load listeners and the
 * tabs, then starts the first page with loadData(0). loadData fetches a page on a worker thread
 * and posts the reply to handler, with what 0 for a refresh or 1 for a load. handler turns each
 * result item into a title, date and id map, then replaces or extends data, which the adapter
 * shares. A tab click sets categoryid and calls onRefresh, which resets pageNo to 1 before
 * loading.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.adapter.FAQListAdapter;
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

public class FrequentlyAskQuesActivity extends Activity implements OnRefreshListener,
		OnLoadListener, OnClickListener {

	private ImageView frequently_aq_titlebar_back;

	/**
	 * The reply that the handler is working on. Each loader thread hands its own reply in its
	 * message, an empty object when the request failed.
	 */
	private JSONObject json = new JSONObject();
	/**
	 * Rows shown by the list; the adapter was given this same list, so the handler changes it in
	 * place and then calls notifyDataSetChanged instead of handing over a new list.
	 */
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private AutoListView lstv;
	private FAQListAdapter adapter;

	private TextView nt1, nt2, nt3, nt4;
	private ImageView tab_cursor1, tab_cursor2, tab_cursor3, tab_cursor4;

	// 卡榫状态变量
	private int categoryid, pageNo;
	/**
	 * Made anew on each loadData call, with this activity passed to its constructor.
	 */
	private UserHttpService mHttpService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frequently_ask_ques);

		ExitApplication.getInstance().addActivity(this);
		// 初始化卡榫状态变量
		categoryid = 124;
		// Pages count from 1; onRefresh sets pageNo back to 1 and onLoad raises it by one before
		// each load.
		pageNo = 1;

		// 填充布局”
		lstv = (AutoListView) findViewById(R.id.faq_listview);
		adapter = new FAQListAdapter(this, data);
		lstv.setAdapter(adapter);
		lstv.setOnRefreshListener(this);
		lstv.setOnLoadListener(this);
		// The first fetch is sent as a refresh (what 0), so the handler replaces data rather than
		// appending to it.
		loadData(0);

		// 初始化顶部状态栏
		InitTextView();

		// 列表点击事件
		lstv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions are offset by one, so position 1 maps to data.get(0). Position 0, the
				// header, is skipped.
				if (position > 0 && position <= data.size()) {
					Intent intent = new Intent();
					// The id goes to the detail screen as a string, taken from the map that
					// handleMessage built for this row.
					intent.putExtra("id", data.get(position - 1).get("id")
							.toString());
					intent.putExtra("titlebar", "正文阅读");
					intent.setClass(FrequentlyAskQuesActivity.this,
							DetailTabNewsActivity.class);
					startActivity(intent);
				}
			}
		});
		// titleBar返回按钮
		frequently_aq_titlebar_back = (ImageView) this
				.findViewById(R.id.frequently_aq_titlebar_back);
		// The back button shares onClick with the four tabs; the clicked view's id picks the
		// branch.
		frequently_aq_titlebar_back.setOnClickListener(this);

	}

	// 简单动态列表逻辑
	private Handler handler = new Handler() {

		// The Handler is built in a field initializer while the activity is constructed on the
		// main thread, so it binds to that looper and handleMessage may touch views and data.
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {

			json = (JSONObject) msg.obj;
			// Items gathered before a JSONException still reach data, because the switch below
			// runs after the catch.
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			try {
				int status = json.getInt("status");
				// On status 0 the page is empty, and the switch below still ends the list's
				// refresh or load.
				if (status == 0) {
					Toast toast = Toast.makeText(FrequentlyAskQuesActivity.this,
							"无相关数据", Toast.LENGTH_SHORT);
					toast.show();
				}
				// For any nonzero status the reply must hold a result array whose objects carry
				// title, add_time and id; a missing key makes get throw JSONException, and the
				// network toast shows.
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
				Toast toast = Toast.makeText(FrequentlyAskQuesActivity.this,
						"网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast.show();
			}

			// A what of 0 replaces data with this page and a what of 1 appends it; any other value
			// changes no rows but still reaches setResultSize.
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

			// The size of this page alone is passed on for both refresh and load; for example, a
			// failed request passes 0.
			lstv.setResultSize(list.size());
			adapter.notifyDataSetChanged();
		}
	};

	// 加载数据
	private void loadData(final int what) {
		// A new thread is started on every call; two loads may run at once, each with its own reply.
		mHttpService = new UserHttpService(this);
		// categoryid and pageNo are read when the thread runs, not when loadData is called.
		new Thread(new Runnable() {
			public void run() {
				// The looper is quit before Looper.loop(), so loop() returns and the thread ends.
				Looper.prepare();

				JSONObject reply = new JSONObject();
				try {
					// On an exception the handler gets the empty reply, shows the network error
					// and ends the refresh or load.
					reply = mHttpService.getNewsList(categoryid, pageNo);
				} catch (Exception e) {

				}

				// The message carries the caller's what and this thread's own reply, so
				// handleMessage runs on the main thread with them.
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
		// pageNo must be reset before loadData, since the loader thread reads it.
		pageNo = 1;
		loadData(0);
	}

	@Override
	public void onLoad() {
		System.out.println("加载");
		// pageNo is raised before the load and never lowered; after a failed or empty page the list
		// loads no more until a refresh sets it back to 1.
		pageNo++;
		loadData(1);
	}

	/**
	 * The tabs use this activity as their listener, so onClick tells them apart by view id.
	 */
	private void InitTextView() {

		nt1 = (TextView) findViewById(R.id.faq_tab1);
		nt2 = (TextView) findViewById(R.id.faq_tab2);
		nt3 = (TextView) findViewById(R.id.faq_tab3);
		nt4 = (TextView) findViewById(R.id.faq_tab4);

		tab_cursor1 = (ImageView) findViewById(R.id.faq_cursor1);
		tab_cursor2 = (ImageView) findViewById(R.id.faq_cursor2);
		tab_cursor3 = (ImageView) findViewById(R.id.faq_cursor3);
		tab_cursor4 = (ImageView) findViewById(R.id.faq_cursor4);

		nt1.setOnClickListener(this);
		nt2.setOnClickListener(this);
		nt3.setOnClickListener(this);
		nt4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tab branch highlights its own title and cursor, clears the other three, sets its
		// category and refreshes; for example, tab 2 loads category 125.
		switch (v.getId()) {
		case R.id.frequently_aq_titlebar_back:
			// 关闭界面
			this.finish();
			break;
		case R.id.faq_tab1:
			// 改变title状态
			nt1.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_true));
			nt2.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			nt3.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			nt4.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			// 改变ImgCursor状态
			tab_cursor1.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_cursor));
			tab_cursor2.setImageDrawable(null);
			tab_cursor3.setImageDrawable(null);
			tab_cursor4.setImageDrawable(null);
			// 数据加载
			categoryid = 124;
			// onRefresh also resets pageNo, so a tab switch starts the new category at page 1, and
			// the handler replaces the old category's rows.
			onRefresh();

			break;
		case R.id.faq_tab2:
			// 改变title状态
			nt2.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_true));
			nt1.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			nt3.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			nt4.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			// 改变ImgCursor状态
			tab_cursor2.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_cursor));
			tab_cursor1.setImageDrawable(null);
			tab_cursor3.setImageDrawable(null);
			tab_cursor4.setImageDrawable(null);
			categoryid = 125;
			onRefresh();
			break;

		case R.id.faq_tab3:
			// 改变title状态
			nt3.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_true));
			nt1.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			nt2.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			nt4.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			// 改变ImgCursor状态
			tab_cursor3.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_cursor));
			tab_cursor1.setImageDrawable(null);
			tab_cursor2.setImageDrawable(null);
			tab_cursor4.setImageDrawable(null);
			categoryid = 126;
			onRefresh();
			break;

		case R.id.faq_tab4:
			// 改变title状态
			nt4.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_true));
			nt1.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			nt2.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			nt3.setTextColor(getResources().getColor(
					R.color.footer_tabhost_title_bg_false));
			// 改变ImgCursor状态
			tab_cursor4.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_cursor));
			tab_cursor1.setImageDrawable(null);
			tab_cursor2.setImageDrawable(null);
			tab_cursor3.setImageDrawable(null);
			categoryid = 127;
			onRefresh();
			break;

		}

	}
}
