/*
 * Shows a paged list of questions with their replies in an AutoListView that supports
 * pull-to-refresh and load-more. onRefresh resets pageNo to 1 and onLoad increments it. Both call
 * loadData, which fetches that page through UserHttpService.getAQRList on a worker thread and
 * posts the reply JSON to handler, with what set to the request kind. handler turns each item into
 * a display map, then either replaces data or appends to it; data is the list behind
 * AQReplyAdapter. The title-bar right image opens either login or the question form, depending on
 * the stored user code.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solderia.adapter.AQReplyAdapter;
import com.solderia.api.AutoListView;
import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答回复列表
 * 
 */
public class AnsQuesReplyActivity extends Activity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
	private JSONObject json = new JSONObject(); // the reply being handled, handed in each message
	private AutoListView lstv;
	private AQReplyAdapter adapter;
	private UserHttpService mHttpService;
	/**
	 * Current page, read by the worker thread when the request runs; onRefresh sets it to 1 and
	 * onLoad raises it before fetching.
	 */
	private int pageNo;
	/**
	 * Rows behind the adapter; it is only cleared and refilled, never reassigned, and each change
	 * is followed by notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private ImageView aq_reply_titlebar_back,ans_ques_reply_right;
	String user_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ans_ques_reply);
		ExitApplication.getInstance().addActivity(this);
		pageNo = 1;
		lstv = (AutoListView) findViewById(R.id.aqr_listview);
		adapter = new AQReplyAdapter(this, data);
		lstv.setAdapter(adapter);
		lstv.setOnRefreshListener(this);
		lstv.setOnLoadListener(this);
		// The first page loads as a refresh, so data is replaced rather than appended.
		loadData(0);
		aq_reply_titlebar_back=(ImageView) findViewById(R.id.aq_reply_titlebar_back);
		aq_reply_titlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ans_ques_reply_right=(ImageView) findViewById(R.id.ans_ques_reply_right);
	}

	@Override
	protected void onResume() {
		// user_code is read again on every resume, so coming back from LoginActivity picks up a
		// fresh login.
		user_code = SharedPreferencesUtil.getString(getApplicationContext(), "user_code");
		ans_ques_reply_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty code sends the user to login, passing the reply tab's label as
				// itemText; otherwise the question form opens.
				if (user_code.equals("") || user_code == null) {
					Intent intent=new Intent();
					intent.putExtra("itemText", getResources().getString(R.string.tabhost_ans_ques_reply));
					intent.setClass(AnsQuesReplyActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(AnsQuesReplyActivity.this,
							AddAQActivity.class));
				}
			}
		});
		super.onResume();
	}

	// what: 0 = refresh, 1 = load more
	private void loadData(final int what) {
		mHttpService = new UserHttpService(this);
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				JSONObject reply = new JSONObject();
				try {
					// A failed request leaves reply as an empty object; handler then fails on the
					// missing status key, shows the network toast and treats the page as having no
					// rows.
					reply = mHttpService.getAQRList(pageNo);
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

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			json = (JSONObject) msg.obj;
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			try {
				int status = json.getInt("status");
				if (status == 0) {
					Toast toast = Toast.makeText(AnsQuesReplyActivity.this,
							"无相关数据", Toast.LENGTH_SHORT);
					toast.show();
				}
				// A status of 0 shows the no-data toast and yields no rows; any other status reads
				// the result array.
				JSONArray result = status == 0 ? new JSONArray() : json.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					JSONObject jo = (JSONObject) result.get(i);
					String title, user_name, add_time, content, reply_name, reply_time, reply_content;
					title = jo.getString("title");
					user_name = jo.getString("user_name");
					add_time = jo.getString("add_time");
					content = jo.getString("content");
					reply_name = jo.getString("reply_name");
					reply_time = jo.getString("reply_time");
					// Times of 19 characters or more keep only their first 19; a 23-character
					// value loses its last 4, and a shorter one is kept whole.
					if (add_time.length() >= 19) {
						add_time = add_time.substring(0, 19);
					}
					if (reply_time.length() >= 19) {
						reply_time = reply_time.substring(0, 19);
					}
					reply_content = jo.getString("reply_content");
					map.put("title", "标题 : " + title);
					map.put("user_date", "用户 : " + user_name + "\t  留言时间:" + add_time);
					map.put("content", "内容 : " + content);
					map.put("reply_user_date", reply_name + "于" + reply_time
							+ "回复 :");
					map.put("reply_content", reply_content);
					list.add(map);
				}
			} catch (JSONException e) {
				Toast toast2 = Toast
						.makeText(AnsQuesReplyActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast2.show();
			}
			// This runs even after a JSON error, so the list always leaves its refreshing or
			// loading state; a failed refresh leaves the list empty.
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
			// The number of rows on this page is passed to the list, for example 0 after a failed
			// or empty fetch.
			lstv.setResultSize(list.size());
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onRefresh() {
		System.out.println("刷新");
		pageNo = 1;
		loadData(0);
	}

	@Override
	public void onLoad() {
		System.out.println("加载");
		// pageNo rises before the request, so the worker fetches the next page; it is not lowered
		// when that fetch returns no rows.
		pageNo++;
		loadData(1);
	}
}
