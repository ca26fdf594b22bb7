/*
 * Loads one account record for the user code passed in the launching intent and shows it in a
 * column of text views. onCreate either shows a non-cancelable overdue prompt first or goes
 * straight to init. init binds the views and calls loadData, which runs the request on a worker
 * thread, stores the reply in json and posts a message to handler. The handler then fills the
 * views or shows a toast on the main thread. The rs flag carries the user's choice to open the
 * overdue details across to onResume, which then runs init once.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.utils.Utils;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalBasicInfoActivity extends Activity {

	/**
	 * 网络不正常
	 */
	private static final int WHAT_EXCE = -1;
	/**
	 * 请求加载成功
	 */
	private static final int WHAT_SUCCESS = 1;
	// 基本数据
	private String user_code;
	private TextView tv_zgzh, tv_xm, tv_zjhm, tv_khrq, tv_dwzh, tv_dwmc, tv_grjcbl, tv_dwjcbl, tv_yjgz,
			tv_gryjce, tv_dwyjce, tv_yjcje, tv_jzny, tv_snjzje, tv_zhye, tv_zhzt, tv_djf;// 公积金基本信息展示栏

	/**
	 * Written by the worker thread just before WHAT_SUCCESS is posted; the handler reads it only
	 * while handling that message.
	 */
	private JSONObject json;
	private CustomDialog loadingDialog;
	private UserHttpService mHttpService;
	private ImageView basic_info_titlebar_back;
	private LinearLayout layout_basic_info;
	private TextView tv_yq_num;
	private Button btn_hl, btn_ck;
	private CustomDialog versionWindow;
	/**
	 * Set to 1 only by the details button in the overdue prompt; onResume checks it to decide
	 * whether to load the data.
	 */
	private int rs = 0;

	/**
	 * 接收后台请求数据
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// There is no default case, so any other message value does nothing and leaves the
			// loading dialog open.
			switch (msg.what) {
			case WHAT_EXCE:
				loadingDialog.dismiss();// 关闭加载动画
				Toast toast = Toast.makeText(PersonalBasicInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast.show();
				break;
			case WHAT_SUCCESS:
				try {
					loadingDialog.dismiss();// 关闭加载动画

					// A status of 0 means no record came back and result holds a code string. Only
					// "400" and "999" produce a toast; any other code just closes the dialog and
					// leaves the layout as it was.
					if (json.getInt("status") == 0) {
						if (json.getString("result").equals("400")) {
							Toast.makeText(PersonalBasicInfoActivity.this, "无相关数据!", Toast.LENGTH_SHORT).show();
						} else if (json.getString("result").equals("999")) {
							Toast.makeText(PersonalBasicInfoActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
						}
					} else {
						layout_basic_info.setVisibility(View.VISIBLE);
						JSONArray jr = json.getJSONArray("result");
						// Only the first element of the result array is shown. An empty array
						// makes get(0) throw JSONException, which lands in the catch below.
						JSONObject jo = (JSONObject) jr.get(0);

						// The rates arrive as percentage strings and are scaled to fractions
						// before formatting; for example "12" becomes 0.12, which is passed to
						// Utils.getBFB with 0 as its second argument.
						double grjcbl = Double.parseDouble(jo.getString("grjcbl")) / 100;
						double dwjcbl = Double.parseDouble(jo.getString("dwjcbl")) / 100;

						tv_zgzh.setText(jo.getString("zgzh"));// 职工账号
						tv_xm.setText(jo.getString("xm"));// 名字
						tv_zjhm.setText(jo.getString("zjhm"));// 证件号码
						tv_khrq.setText(jo.getString("khrq"));// 开户日期
						tv_dwzh.setText(jo.getString("dwzh"));// 单位账号
						tv_dwmc.setText(jo.getString("dwmc"));// 单位名称
						tv_grjcbl.setText(Utils.getBFB(grjcbl, 0));// 个人缴存比例
						tv_dwjcbl.setText(Utils.getBFB(dwjcbl, 0));// 单位缴存比例
						tv_yjgz.setText(jo.getString("yjgz"));// 月缴工资
						tv_gryjce.setText(jo.getString("gryjce"));// 个人月缴金额
						tv_dwyjce.setText(jo.getString("dwyjce"));// 单位月缴金额
						tv_yjcje.setText(jo.getString("yjcje"));// 月缴存总金额
						tv_jzny.setText(jo.getString("jzny"));// 缴至年月
						tv_snjzje.setText(jo.getString("snjzje"));// 上年结至余额
						tv_zhye.setText(jo.getString("zhye"));// 账户余额
						tv_zhzt.setText(jo.getString("zhzt"));// 账户状态
						tv_djf.setText(jo.getString("djf"));// 冻结分户账户余额
					}

				} catch (JSONException e) {
					// A malformed reply only closes the dialog and prints the trace; the user sees
					// no message.
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_basic_info);

		ExitApplication.getInstance().addActivity(this);

		// The prompt appears only when yqMP is nonzero and LoginYqMp equals 1. Both buttons reset
		// LoginYqMp to 0, so it is not shown again until LoginYqMp is set back to 1.
		if (SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") != 0
				&& SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp") == 1) {
			versionWindow = new CustomDialog(250, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.overdue_dialog,
					R.style.Theme_dialog, this);
			versionWindow.setCancelable(false);
			tv_yq_num = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
			btn_hl = (Button) versionWindow.findViewById(R.id.btn_hl);
			btn_ck = (Button) versionWindow.findViewById(R.id.btn_ck);
			// The number shown is the stored yqMP count itself.
			tv_yq_num.setText(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") + "");
			btn_hl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Choosing to ignore loads the data right away, while this activity stays in
					// front.
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					init();
					versionWindow.dismiss();
				}
			});

			btn_ck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					versionWindow.dismiss();
					// init is not called here; the flag makes onResume run it when the user
					// returns from the details screen.
					rs = 1;
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					startActivity(new Intent(PersonalBasicInfoActivity.this, PersonalOverdueDelActivity.class)
							.putExtra("type", "ZC"));
				}
			});
			versionWindow.show();
		} else {
			init();
		}
	}

	private void init() {
		// init runs from onCreate or, after the overdue details, once from onResume; each run builds
		// a new dialog and starts a new request.
		loadingDialog = new CustomDialog(this);// 加载动画
		loadingDialog.setCanceledOnTouchOutside(false);
		user_code = getIntent().getStringExtra("user_code");// 传递过来的用户code

		// 基本信息
		layout_basic_info = (LinearLayout) findViewById(R.id.layout_basic_info);
		tv_zgzh = (TextView) findViewById(R.id.tv_zgzh);
		tv_xm = (TextView) findViewById(R.id.tv_xm);
		tv_zjhm = (TextView) findViewById(R.id.tv_zjhm);
		tv_khrq = (TextView) findViewById(R.id.tv_khrq);
		tv_dwzh = (TextView) findViewById(R.id.tv_dwzh);
		tv_dwmc = (TextView) findViewById(R.id.tv_dwmc);
		tv_grjcbl = (TextView) findViewById(R.id.tv_grjcbl);
		tv_dwjcbl = (TextView) findViewById(R.id.tv_dwjcbl);
		tv_yjgz = (TextView) findViewById(R.id.tv_yjgz);
		tv_gryjce = (TextView) findViewById(R.id.tv_gryjce);
		tv_dwyjce = (TextView) findViewById(R.id.tv_dwyjce);
		tv_yjcje = (TextView) findViewById(R.id.tv_yjcje);
		tv_jzny = (TextView) findViewById(R.id.tv_jzny);
		tv_snjzje = (TextView) findViewById(R.id.tv_snjzje);
		tv_zhye = (TextView) findViewById(R.id.tv_zhye);
		tv_zhzt = (TextView) findViewById(R.id.tv_zhzt);
		tv_djf = (TextView) findViewById(R.id.tv_djf);

		// The fixed type "139" and the user code go unchanged to UserHttpService.DepositSlt. If
		// the intent had no user_code extra, null is passed.
		loadData("139", user_code);// 数据传递过来type=139id=user_code
		basic_info_titlebar_back = (ImageView) findViewById(R.id.basic_info_titlebar_back);
		basic_info_titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		// rs is reset before init so that later resumes after viewing overdue details do not
		// reload the data.
		if (rs == 1) {
			rs = 0;
			init();
		}
		super.onResume();
	}

	/**
	 * 用于加载公积金基本数据
	 * 
	 * @param type
	 *            --接口类别
	 * @param grzh
	 *            --个人账号
	 */
	private void loadData(final String type, final String grzh) {
		// The dialog must be showing before the thread starts. Each handled message type dismisses
		// it.
		loadingDialog.show();// 请求加载时的动画
		mHttpService = new UserHttpService(PersonalBasicInfoActivity.this);
		// handler was created on the main thread during construction, so messages sent from this
		// worker thread are handled there.
		new Thread(new Runnable() {
			public void run() {
				try {
					json = mHttpService.DepositSlt(type, grzh);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					// Any exception from the request posts WHAT_EXCE. In that case json keeps
					// whatever value it held before.
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}
}
