/*
 * Splash screen that refreshes cached loan-reminder counts and checks the server for a newer app
 * version before moving on to MainActivity. onCreate resets the bubble counters in
 * SharedPreferences, may start a background request for reminder data, and always starts
 * versionRunnable on a worker thread. Worker threads store their parsed reply in the shared json
 * field and post a what-code to the main-thread handler, which reads json back and updates
 * preferences or shows toasts. The version check compares the server's versionCode with the one
 * kept in preferences. It then either shows an update dialog, whose buttons record the new code,
 * or goes straight to MainActivity with backtype "1".
 */
package com.solderia.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.solderia.httpservice.UserHttpService;
import com.solderia.app.Config;
import com.solderia.utils.Utils;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎屏幕
 * 
 */
public class Welcome extends InstrumentedActivity {

	private static final int WHAT_VERSION = 0;// what值，当前版本号
	private static final int WHAT_SUCCESS = 1;// what值，请求成功
	private CustomDialog versionWindow; // 版本更新窗口
	/**
	 * Shared between worker threads and the handler: each request thread assigns it before posting
	 * its what-code, and the handler reads whatever was stored last.
	 */
	private JSONObject json;
	private UserHttpService mHttpService;
	private static final int WHAT_EXCE = -1;// 异常
	private static final int WHAT_SEND_USERID = 2;

	/**
	 * Created on the main thread during construction, so handleMessage runs on the UI thread and
	 * may touch views and show toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_VERSION:
				if (!versionWindow.isShowing()) {
					versionWindow.show();
				}
				versionWindow.show();
				break;
			case WHAT_SUCCESS:
				try {
					// A null reply only produces a toast; yqMP is left at the value onCreate gave
					// it.
					if (json == null) {
						Toast.makeText(Welcome.this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
					} else if (json.getInt("status") == 0) {
						SharedPreferencesUtil.putInt(getApplicationContext()
								, "yqMP", 0);
					} else {
						// Stores the number of entries in the result array as the bubble count,
						// for example three entries give yqMP = 3.
						JSONArray yqMsg = json.getJSONArray("result");
						SharedPreferencesUtil.putInt(getApplicationContext()
								, "yqMP", yqMsg.length());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case WHAT_SEND_USERID:
				try {
					// A status of 0 is reported as a network problem; any other status clears the
					// cached login keys and resets both bubble counters and yhkr.
					if (json.getInt("status") == 0) {
						Toast.makeText(Welcome.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
					} else {
						// 删除数据
						SharedPreferencesUtil.remove(getApplicationContext(), 
								"user_code");
						SharedPreferencesUtil.remove(getApplicationContext(),
								"card_id");
						SharedPreferencesUtil.remove(getApplicationContext(),
								"htbhs");
						SharedPreferencesUtil.remove(getApplicationContext(),
								"id");
						SharedPreferencesUtil.putInt(getApplicationContext(),
								"LoginYqMp", 0);
						SharedPreferencesUtil.putInt(getApplicationContext(),
								"yqMP", 0);
						SharedPreferencesUtil.putString(getApplicationContext(),
								"yhkr", "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Both request threads post this code when their HTTP call throws, so the toast does
			// not say which request failed.
			case WHAT_EXCE:
				Toast.makeText(Welcome.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Runs off the main thread: waits two seconds as the splash delay, then fetches the version
	 * JSON from the server and decides between the update dialog and MainActivity.
	 */
	private Runnable versionRunnable = new Runnable() {
		public void run() {
			// 获取当前程序版本号
			PackageManager manager = getPackageManager();
			try {
				Thread.sleep(2000);
				PackageInfo info = manager.getPackageInfo(
						getPackageName(), 0);
				int versionCode = info.versionCode;

				HttpGet htttGet = new HttpGet(
						Config.server() + "apk/NC_gjj.json");
				htttGet.addHeader("Content-Type", "application/json");
				htttGet.addHeader("charset", "UTF-8");
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(htttGet);
				// Any status other than 200 skips the comparison and goes straight to
				// MainActivity.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String shimei = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
					final JSONObject shimeiJO = new JSONObject(shimei);
					System.out.println("versonCode="
							+ shimeiJO.getInt("versionCode"));
					
					// On first run the stored code is 0, so the installed versionCode is saved.
					// Example: installed 5, stored 0, so stored becomes 5; a server versionCode of
					// 6 is greater than 5 and opens the dialog, while 5 does not.
					if (SharedPreferencesUtil.getInt(
							getApplicationContext(), "versionCode") == 0) {
						SharedPreferencesUtil.putInt(
								getApplicationContext(), "versionCode",
								versionCode);
					}
					
					// 将版本号与配置文件中版本号比较
					if (shimeiJO.getInt("versionCode") > 
							SharedPreferencesUtil.getInt(getApplicationContext(), 
									"versionCode")) {
						Looper.prepare(); 
						intiVersionWindow(shimeiJO);
						handler.sendEmptyMessage(WHAT_VERSION);
					} else {
						// No newer version: finish the splash and open MainActivity with the same
						// backtype extra as the other exit paths.
						Intent intent = new Intent();
						intent.putExtra("backtype", "1");
						intent.setClass(Welcome.this, MainActivity.class);
						finish();
						startActivity(intent);
					}
				} else {
					System.out.println("版本请求失败");
					startActivity(new Intent(Welcome.this, MainActivity.class).putExtra("backtype", "1"));
					finish();
				}
				httpclient.getConnectionManager().shutdown();
			} catch (Exception e) {
				// Any failure, including a network or JSON error or an interrupted sleep, still
				// leads to MainActivity, so the splash never stalls on a bad check.
				e.printStackTrace();
				startActivity(new Intent(Welcome.this, MainActivity.class).putExtra("backtype", "1"));
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		// When contract numbers are cached as a comma-separated string, the first one is queried
		// for the range from January 1 of the current year to today. Otherwise the bubble count is
		// zeroed.
		if (!SharedPreferencesUtil.getString(
				getApplicationContext(), "htbhs").equals("")
				&& SharedPreferencesUtil.getString(
						getApplicationContext(), "htbhs") != null) {
			List<String> htbhArray = Arrays.asList(SharedPreferencesUtil.
					getString(getApplicationContext(), "htbhs").split(","));
			loadData("145", htbhArray.get(0).toString(),
					Utils.getCurrentTime("yyyy") + "-01-01",
					Utils.getCurrentTime("yyyy-MM-dd"));
		} else {
			SharedPreferencesUtil.putInt(getApplicationContext(), "yqMP", 0);
		}
		// The version dialog built below has to exist before versionRunnable starts, because the
		// runnable fills it in and the handler shows it.
		SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
		
		// 初始化版本更新窗口
		versionWindow = new CustomDialog(Welcome.this, 250,
				LayoutParams.WRAP_CONTENT, R.layout.version_update,
				R.style.Theme_dialog);

		// 开启具体线程判断版本更新
		new Thread(versionRunnable).start();
		System.out.println("versonCode=1");
	}

	/**
	 * Public keys and an action name, available to other classes; none is used in this class.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String MESSAGE_RECEIVED_ACTION = "com.solderia.activity.MESSAGE_RECEIVED_ACTION";

	/**
	 * JPush is told about resume and pause so it can track this activity's lifecycle.
	 */
	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
	
	// 获取待办事项响应的数据
	private void loadData(final String type, final String htbh,
			final String ksrq, final String jsrq) {
		// The reply is written to json before the handler is signalled, so WHAT_SUCCESS always
		// sees this request's result unless another thread overwrites it first.
		mHttpService = new UserHttpService(Welcome.this);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					json = mHttpService.LoanSlt(type, htbh, ksrq, jsrq);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}

	/**
	 * Fills the update dialog from the server JSON and wires its two buttons; the dialog cannot be
	 * cancelled, so the user must pick one of them.
	 */
	@SuppressWarnings("unused")
	private void intiVersionWindow(final JSONObject shimeiJO) {
		versionWindow.setCancelable(false);
		Button btn_update = (Button) versionWindow
				.findViewById(R.id.btn_update);
		Button btn_ignore = (Button) versionWindow
				.findViewById(R.id.btn_ignore);
		TextView txt_version = (TextView) versionWindow
				.findViewById(R.id.txt_version);
		TextView txt_content = (TextView) versionWindow
				.findViewById(R.id.txt_content);

		try {
			txt_version.setText("新版本号：" + shimeiJO.getString("Version"));
			txt_content.setText(shimeiJO.getString("versionDesc"));
		} catch (JSONException e1) {
			// If either field is missing, the description is cleared but the dialog is still
			// shown.
			txt_content.setText("");
		}

		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Update path: report the user id when one is cached, record the new versionCode,
				// then open the APK URL built from apkName in a viewer.
				versionWindow.dismiss();
				try {
					// 更新服务器用户标识
					if (!SharedPreferencesUtil.getString(
							getApplicationContext(), "id").equals("")
							&& SharedPreferencesUtil.getString(
									getApplicationContext(), "id") != null) {
						backUserid(SharedPreferencesUtil.getString(
								getApplicationContext(), "id"));
					}
					
					// Recording the server's code here means the same version will not prompt
					// again on the next launch.
					SharedPreferencesUtil.putInt(getApplicationContext(),
							"versionCode", shimeiJO.getInt("versionCode"));
					Uri uri = Uri.parse(Config.server() + "apk/"
							+ shimeiJO.getString("apkName") + ".apk");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				} catch (JSONException e) {
				}
			}
		});

		btn_ignore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				versionWindow.dismiss();
				try {
					// Ignoring also stores the server's code, so this version is skipped on later
					// launches.
					SharedPreferencesUtil.putInt(getApplicationContext(),
							"versionCode", shimeiJO.getInt("versionCode"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Intent intent = new Intent();
				intent.putExtra("backtype", "1");
				intent.setClass(Welcome.this, MainActivity.class);
				// Only the ignore path moves on to MainActivity; the update path leaves the splash
				// open behind the viewer.
				finish();
				startActivity(intent);
			}
		});
	}

	// 更新服务器用户标识
	@SuppressWarnings("unused")
	private void backUserid(final String userid) {
		mHttpService = new UserHttpService(Welcome.this);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Replaces the shared json with this reply; the handler's WHAT_SEND_USERID
					// branch then decides whether to clear the cached login data.
					json = mHttpService.backUserid(userid);
					handler.sendEmptyMessage(WHAT_SEND_USERID);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}

	// 自定义通知栏
	private void setStyleCustom() {
		// Builds a JPush notification layout from custom_notification with the logo icon and
		// registers it under builder id 2.
		CustomPushNotificationBuilder builder = 
				new CustomPushNotificationBuilder(
				Welcome.this, R.layout.custom_notification,
				R.id.nf_icon, R.id.nf_title, R.id.nf_text);
		builder.layoutIconDrawable = R.drawable.logo;
		builder.developerArg0 = "developerArg2";
		JPushInterface.setPushNotificationBuilder(2, builder);
		System.out.println("Custom Builder - " + 2);
	}
}
