/*
 * Shows the user's online questions and answers in two tabs, replied ("1") and unreplied ("0"),
 * fetched through UserHttpService into a shared list of maps behind OnlineAQAdapter. When the
 * stored "yqMP" count is nonzero and "LoginYqMp" is 1, an overdue dialog comes first and setup
 * waits for it. Its ignore button clears the flag and sets up at once. Its view button opens
 * PersonalOverdueDelActivity and sets rs so that onResume sets up on return. Each tab click
 * empties the list and starts a new load, and a Handler drops replies from any load a newer one
 * replaced.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.adapter.OnlineAQAdapter;
import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnLineAQActivity extends Activity implements OnClickListener {

	private OnlineAQAdapter adapter;
	private ListView online_aq_listview;
	/**
	 * Each row is a map with the keys aq_user_date, aq_title, aq_content, aq_reply_user_date and
	 * aq_reply_content. Every adapter that init builds wraps this same list object, so tab clicks
	 * clear it in place instead of replacing it.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private ImageView online_aq_right, online_aq_titlebar_back,tab_cursor1, tab_cursor2;
	private CustomDialog loadingDialog, versionWindow;
	private UserHttpService mHttpService;
	private JSONObject json;
	private Handler handler;
	private TextView nt1, nt2,nodata_onlineaq;
	private TextView tv_yq_num ;
	private Button btn_hl,btn_ck ;
	/**
	 * Holds the active tab's filter: "1" after the first tab, "0" after the second.
	 */
	private String userId, isreply;
	/**
	 * Set to 1 only by the overdue dialog's view button, so the next onResume runs setup exactly
	 * once and then resets it to 0.
	 */
	private int rs = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_aq);
		ExitApplication.getInstance().addActivity(this);
		
		// Both stored values must agree for the dialog to show. Each dialog button writes 0 to
		// LoginYqMp, so later opens go straight to setup while that flag stays 0.
		if (SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") != 0&&SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp") == 1) {
			//个人逾期弹框处理
			versionWindow = new CustomDialog(250,LinearLayout.LayoutParams.WRAP_CONTENT, R.layout.overdue_dialog, R.style.Theme_dialog, this);
			versionWindow.setCancelable(false);
			tv_yq_num  = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
			btn_hl  = (Button) versionWindow.findViewById(R.id.btn_hl);
			btn_ck  = (Button) versionWindow.findViewById(R.id.btn_ck);
			tv_yq_num.setText(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")+"");
			btn_hl.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View arg0) {
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					InitTextView();
					init();
					versionWindow.dismiss();
				}
			});
			btn_ck.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View arg0) {
					versionWindow.dismiss();
					// Setup is deferred here rather than run now: the list loads when this
					// activity resumes after the overdue details close.
					rs = 1;
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					startActivity(new Intent(OnLineAQActivity.this,PersonalOverdueDelActivity.class).putExtra("type","ZC"));
				}
			});
			
			versionWindow.show();
		}else{
			InitTextView();
			init();
		}
		
	}

	private void init() {

		// init is reached from onCreate or, after the overdue details, once from onResume; each
		// call makes a new dialog and adapter over the list and starts a load.
		loadingDialog = new CustomDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		nodata_onlineaq = (TextView) findViewById(R.id.nodata_onlineaq);
		online_aq_listview = (ListView) findViewById(R.id.online_aq_listview);
		adapter = new OnlineAQAdapter(this, list);
		online_aq_listview.setAdapter(adapter);

		online_aq_right = (ImageView) findViewById(R.id.online_aq_right);
		online_aq_right.setOnClickListener(this);

		userId = SharedPreferencesUtil.getString(getApplicationContext(), "id");
		isreply = "1";
		loadData(isreply, userId);

		online_aq_titlebar_back = (ImageView) findViewById(R.id.online_aq_titlebar_back);
		online_aq_titlebar_back.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		if (rs == 1) {
			rs = 0;
			InitTextView();
			init();
		}
		super.onResume();
	}
	/**
	 * Fetches one tab on a worker thread; the Handler is created here on the main thread, so
	 * parsing and view updates run on the UI thread. Each load answers to its own Handler with its
	 * own reply, and a load that a later tab click replaced is dropped.
	 */
	private void loadData(final String isreply, final String userId) {

		loadingDialog.show();
		// The new Handler is stored in the field before the worker starts, which makes it the
		// current one. The identity check in handleMessage compares against this field.
		final Handler replyTo = handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Example: the user clicks tab 2 while tab 1 is still loading. Tab 1's reply then
				// reaches a Handler that is no longer in the field, so it returns without
				// appending tab 1 rows to the list tab 2 just emptied. The newer load still
				// dismisses the shared loading dialog.
				if (this != handler) {
					return;
				}
				json = (JSONObject) msg.obj;
				switch (msg.what) {
				case -1:
					loadingDialog.dismiss();
					Toast toast = Toast.makeText(OnLineAQActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
					toast.show();
					break;
				case 1:
					try {
						loadingDialog.dismiss();
						// Status 0 means there are no records. The empty-state text is shown and
						// the adapter refreshed over the list the caller already emptied.
						if ((json.getInt("status") == 0)) {
							nodata_onlineaq.setVisibility(View.VISIBLE);
							adapter.notifyDataSetChanged();
						} else {
							nodata_onlineaq.setVisibility(View.GONE);
							JSONArray result = json.getJSONArray("result");
							for (int i = 0; i < result.length(); i++) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								JSONObject jo = (JSONObject) result.get(i);
								String add_time = jo.getString("add_time");
								String title = jo.getString("title");
								String content = jo.getString("content");
								String reply_name = jo.getString("reply_name");
								String reply_time = jo.getString("reply_time");
								String reply_content = jo.getString("reply_content");
								// A 19-character cut keeps a yyyy-MM-dd HH:mm:ss prefix and drops
								// anything after it, such as a fractional-second suffix. Shorter
								// values are kept whole.
								if (add_time.length() >= 19) {
									add_time = add_time.substring(0, 19);
								}
								if (reply_time.length() >= 19) {
									reply_time = reply_time.substring(0, 19);
								}
								map.put("aq_user_date", "留言时间:" + add_time);
								map.put("aq_title", "标题:" + title);
								map.put("aq_content", "内容:" + content);
								// Unanswered rows still get both reply keys as empty strings, so
								// every row carries all five keys.
								if (reply_name.equals("")) { // 未回复
									map.put("aq_reply_user_date", "");
									map.put("aq_reply_content", "");
								} else { // 已回复
									map.put("aq_reply_user_date", reply_name + "于" + reply_time + "回复:");
									map.put("aq_reply_content", reply_content);
								}
								list.add(map);
							}
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						loadingDialog.dismiss();
						e.printStackTrace();
					}

					break;
				default:
					break;
				}
			}

		};
		mHttpService = new UserHttpService(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The reply goes to handleMessage in the message; any exception, including a
					// parse failure, takes the -1 path.
					replyTo.sendMessage(replyTo.obtainMessage(1, mHttpService.getOnlineAQList(isreply, userId)));
				} catch (Exception e) {
					replyTo.sendEmptyMessage(-1);
				}
			}
		}).start();
	}

	private void InitTextView() {
		nt1 = (TextView) findViewById(R.id.reply_tab1);
		nt2 = (TextView) findViewById(R.id.reply_tab2);
		tab_cursor1 = (ImageView) findViewById(R.id.reply_cursor1);
		tab_cursor2 = (ImageView) findViewById(R.id.reply_cursor2);
		nt1.setOnClickListener(this);
		nt2.setOnClickListener(this);
	}

	/**
	 * 按键监听--从提醒进入时回到主页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// This runs for any key, not only back: with type "TX" it returns to MainActivity with
		// backtype "account" and finishes.
		if (getIntent().getStringExtra("type").equals("TX")) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.putExtra("backtype", "account");
			startActivity(intent);
			finish();

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online_aq_titlebar_back:

			if (getIntent().getStringExtra("type").equals("TX")) {
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				intent.putExtra("backtype", "account");
				startActivity(intent);
				finish();

			} else {

				finish();
			}

			break;
		case R.id.online_aq_right:
			Intent intent = new Intent(OnLineAQActivity.this, AddAQActivity.class);
			startActivity(intent);
			break;
		case R.id.reply_tab1:
			nt1.setTextColor(getResources().getColor(R.color.footer_tabhost_title_bg_true));
			nt2.setTextColor(getResources().getColor(R.color.footer_tabhost_title_bg_false));
			tab_cursor1.setImageDrawable(getResources().getDrawable(R.drawable.tab_cursor));
			tab_cursor2.setImageDrawable(null);
			// Calling removeAll with the list itself empties it, so the new load appends only the
			// chosen tab's rows.
			list.removeAll(list);
			isreply = "1";
			loadData(isreply, userId);
			break;
		case R.id.reply_tab2:
			nt2.setTextColor(getResources().getColor(R.color.footer_tabhost_title_bg_true));
			nt1.setTextColor(getResources().getColor(R.color.footer_tabhost_title_bg_false));
			tab_cursor2.setImageDrawable(getResources().getDrawable(R.drawable.tab_cursor));
			tab_cursor1.setImageDrawable(null);
			list.removeAll(list);
			isreply = "0";
			loadData(isreply, userId);
			break;

		default:
			break;
		}
	}
}
