/*
 * Lists a user's agreement records, fetched with DepositSlt using type "166" and the "user_code"
 * extra. Before loading, it checks two preferences. If "yqMP" is non-zero and "LoginYqMp" is 1, it
 * shows a non-cancelable dialog with the yqMP count; otherwise it calls init at once. Both dialog
 * buttons set LoginYqMp to 0. btn_hl then calls init directly. btn_ck instead opens
 * PersonalOverdueDelActivity and sets rs, so init runs from onResume on return. init starts a
 * worker that stores the response in json and posts a message, and the handler turns each result
 * into a labelled ConventionExt row in the list the adapter shares.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.adapter.ConventionExtAdapter;
import com.solderia.api.ExitApplication;
import com.solderia.entity.ConventionExt;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConventionExtInfoActivity extends Activity {

	private CustomDialog loadingDialog;
	private String user_code;
	private UserHttpService mHttpService;
	private TextView nodata_conventionextinfo;
	private ListView convention_ext_listview;
	/**
	 * Shared with the adapter; the handler appends to it, and each init call wraps this same list
	 * in a new adapter.
	 */
	private List<ConventionExt> list = new ArrayList<ConventionExt>();
	/**
	 * Written by the worker thread before it posts a message and read only by the handler
	 * afterwards.
	 */
	private JSONObject json;
	private static final int WHAT_SUCCESS = 1;
	private static final int WHAT_EXCE = -1;
	private ConventionExtAdapter adapter;
	private ImageView convention_extinfo_titlebar_back;
	private CustomDialog versionWindow;
	private TextView tv_yq_num;
	private Button btn_hl;
	private Button btn_ck;
	/**
	 * Holds 0 or 1; btn_ck sets it to 1 so the next onResume runs init once.
	 */
	private int rs = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convention_ext_info);
		// 关闭其他activity
		ExitApplication.getInstance().addActivity(this);
		// For example, yqMP 3 with LoginYqMp 1 shows the dialog, while yqMP 0 or LoginYqMp 0 skips
		// straight to init.
		if (SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") != 0 && SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp") == 1) {
			// The dialog is 250 wide and wraps its content in height, using the overdue_dialog
			// layout and Theme_dialog style.
			versionWindow = new CustomDialog(250, LayoutParams.WRAP_CONTENT, R.layout.overdue_dialog, R.style.Theme_dialog, ConventionExtInfoActivity.this);
			// With cancel disabled, the back key cannot close the dialog, so the user must pick
			// one of the two buttons; each leads to init sooner or later.
			versionWindow.setCancelable(false);
			tv_yq_num = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
			btn_hl = (Button) versionWindow.findViewById(R.id.btn_hl);
			btn_ck = (Button) versionWindow.findViewById(R.id.btn_ck);
			// Appending "" turns the int into text; passing the bare int to setText would treat it
			// as a resource id.
			tv_yq_num.setText(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") + "");
			btn_hl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Clearing LoginYqMp stops the dialog from showing again until something sets
					// it back to 1.
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					init();
					versionWindow.dismiss();
				}
			});
			btn_ck.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					versionWindow.dismiss();
					// init is not called here, so loadingDialog and the adapter stay unset until
					// onResume runs after the user returns.
					rs = 1;
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					startActivity(new Intent(ConventionExtInfoActivity.this, PersonalOverdueDelActivity.class).putExtra("type", "ZC"));
				}
			});
			versionWindow.show();
		} else {
			init();
		}
	}

	/**
	 * Creates the loading dialog and adapter that the handler relies on, so it must run before any
	 * request is started.
	 */
	private void init() {
		loadingDialog = new CustomDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		nodata_conventionextinfo = (TextView) findViewById(R.id.nodata_conventionextinfo);
		
		convention_ext_listview = (ListView) findViewById(R.id.convention_ext_listview);
		adapter = new ConventionExtAdapter(this, list);
		convention_ext_listview.setAdapter(adapter);
		user_code = getIntent().getStringExtra("user_code");
		
		// The type "166" and the user_code extra are passed through as DepositSlt's two arguments.
		loadData("166", user_code);
		
		convention_extinfo_titlebar_back = (ImageView) findViewById(R.id.convention_extinfo_titlebar_back);
		convention_extinfo_titlebar_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//返回按钮，点击后结束此activity
				ConventionExtInfoActivity.this.finish();
			}
		});
	}
	/**
	 * onResume also runs right after onCreate, when rs is still 0, so a first start never calls
	 * init twice.
	 */
	@Override
	protected void onResume() {
		// rs is reset before init(), so only the first resume after the overdue details builds the
		// adapter and loads; later resumes do not append the rows a second time.
		if (rs == 1) {
			rs = 0;
			init();
		}
		super.onResume();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SUCCESS:
				try {
					loadingDialog.dismiss();
					// With status 0, result holds a code string. "400" reveals the no-data text,
					// "999" shows a network toast, and any other code shows nothing. A non-zero
					// status reads result as an array of records.
					if (json.getInt("status") == 0) {
						if (json.getString("result").equals("400")) {
							nodata_conventionextinfo.setVisibility(View.VISIBLE);
						} else if (json.getString("result").equals("999")) {
							Toast.makeText(ConventionExtInfoActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
						}
					} else {
						JSONArray jsonarray = json.getJSONArray("result");
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject jsonobject = (JSONObject) jsonarray.get(i);
							ConventionExt convention_ext = new ConventionExt();
							// Each value is shown after its label; get throws JSONException on a
							// missing key, which ends the loop in the catch below.
							convention_ext.setTqsqh("协议编号 : " + jsonobject.get("tqsqh").toString());
							convention_ext.setDywtr("第一委托人 : " + jsonobject.get("dywtr").toString());
							convention_ext.setDewtr("第二委托人 : " + jsonobject.get("dewtr").toString());
							convention_ext.setGfdz("购房地址 : " + jsonobject.get("gfdz").toString());
							convention_ext.setSkr("收款人 : " + jsonobject.get("skr").toString());
							convention_ext.setSkzh("收款账号 : " + jsonobject.get("skzh").toString());
							convention_ext.setSkyx("收款银行 : " + jsonobject.get("skyx").toString());
							convention_ext.setLxfs("联系方式 : " + jsonobject.get("lxfs").toString());
							convention_ext.setTqzt("提取状态 : " + jsonobject.get("tqzt").toString());
							convention_ext.setQdrq("签订日期 : " + jsonobject.get("qdrq").toString());
							// When ksrq has at least 8 characters, both dates are cut to their
							// first 7; a shorter or empty jsrq is shown as it is.
							if (jsonobject.get("ksrq").toString().length() >= 8) {
								convention_ext.setKsrq("首次提取时间 : " + jsonobject.get("ksrq").toString().substring(0,7));
								convention_ext.setJsrq("末次提取时间 : " + jsonobject.get("jsrq").toString().substring(0,Math.min(7, jsonobject.get("jsrq").toString().length())));
							} else {
								convention_ext.setKsrq("首次提取时间 : " + jsonobject.get("ksrq").toString());
								convention_ext.setJsrq("末次提取时间 : " + jsonobject.get("jsrq").toString());
							}
							list.add(convention_ext);
						}
						// Notifies once after the loop, so all new rows appear together.
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			// Posted when the request itself threw, so the dialog is closed and a network error
			// shown.
			case WHAT_EXCE:
				loadingDialog.dismiss();
				Toast toast = Toast.makeText(ConventionExtInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast.show();
				break;
			default:
				break;
			}
		}

	};

	private void loadData(final String type, final String grzh) {
		loadingDialog.show();
		// A new service is built for each load, with the activity as its context.
		mHttpService = new UserHttpService(ConventionExtInfoActivity.this);
		new Thread(new Runnable() {
			public void run() {
				// The looper is quit before Looper.loop(), so loop() returns and the thread ends.
				Looper.prepare();
				try {
					// The json field is set before the message is sent, so the handler reads this
					// response.
					json = mHttpService.DepositSlt(type, grzh);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}
}
