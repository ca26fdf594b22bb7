/*
 * Lets a logged-in user post a question. On click, the title and content fields are trimmed and
 * checked, then loadData shows a blocking progress dialog and calls UserHttpService.AddAQ on a
 * worker thread. The worker stores the response in the json field and posts WHAT_SUCCESS or
 * WHAT_EXCE to handler. handler runs on the main thread, dismisses the dialog and toasts the
 * outcome. On creation the screen may also pop an overdue notice driven by two stored preference
 * values.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布问答Activity
 * 
 */
public class AddAQActivity extends Activity {
	private EditText et_add_title, et_add_content;
	private String title, content;
	private ImageView addaq_titlebar_back;
	private Button btn_add_aq,btn_hl,btn_ck;
	private UserHttpService mHttpService;
	private CustomDialog loadingDialog,versionWindow;
	private TextView tv_yq_num;
	/**
	 * Response of the last post request; set on the worker thread just before WHAT_SUCCESS is
	 * sent, then read by handler on the main thread.
	 */
	private JSONObject json;
	private String id,user_name;
	private final static int WHAT_EXCE = -1;
	private final static int WHAT_SUCCESS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_aq);
		ExitApplication.getInstance().addActivity(this);
		init();
	}

	private void init() {
		loadingDialog = new CustomDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		et_add_title = (EditText) findViewById(R.id.et_add_title);
		et_add_content = (EditText) findViewById(R.id.et_add_content);
		btn_add_aq = (Button) findViewById(R.id.btn_add_aq);
		// Login id and name are read from shared preferences once, when the screen is built, and
		// are sent with every post made from this screen.
		id = SharedPreferencesUtil.getString(getApplicationContext(), "id");
		user_name = SharedPreferencesUtil.getString(getApplicationContext(), "user_name");
		btn_add_aq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens on click when the stored id is empty. Blank checks run after
				// trimming, so a title made only of spaces counts as missing, and the title is
				// checked before the content.
				if (!id.equals("") && id != null) {
					title = et_add_title.getText().toString().trim();
					content = et_add_content.getText().toString().trim();
					if (title.equals("")) {
						Toast.makeText(AddAQActivity.this, "请输入标题!",
								Toast.LENGTH_SHORT).show();
					} else if (content.equals("")) {
						Toast.makeText(AddAQActivity.this, "请输入内容!",
								Toast.LENGTH_SHORT).show();
					} else {
						loadData(id,user_name,title,content);
					}
				}

			}
		});
		addaq_titlebar_back = (ImageView) findViewById(R.id.addaq_titlebar_back);
		addaq_titlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// The overdue dialog appears only when the stored count yqMP is non-zero and the LoginYqMp
		// flag is 1. For example, yqMP = 3 with LoginYqMp = 1 shows 3 in tv_yq_num, while yqMP = 3
		// with LoginYqMp = 0 shows nothing.
		if (SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") != 0&&
		SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp")==1) {
			versionWindow = new CustomDialog(250, LayoutParams.WRAP_CONTENT,
					R.layout.overdue_dialog, R.style.Theme_dialog, this);
			versionWindow.setCancelable(false);
			tv_yq_num = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
			btn_hl = (Button) versionWindow.findViewById(R.id.btn_hl);
			btn_ck = (Button) versionWindow.findViewById(R.id.btn_ck);
			tv_yq_num.setText(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")+"");
			btn_hl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing LoginYqMp stops this screen and the other screens that test the
					// same flag from showing the dialog until the flag is set back to 1.
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp",0);
					versionWindow.dismiss();
				}
			});
			btn_ck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					versionWindow.dismiss();
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp",0);
					// Besides clearing the flag, this button opens the overdue details screen with
					// type ZC.
					startActivity(new Intent(AddAQActivity.this, PersonalOverdueDelActivity.class)
					.putExtra("type", "ZC"));
				}
			});
			versionWindow.show();
		}
	}

	private void loadData(final String id,final String user_name,final String title,final String content) {
		// The dialog is shown before the thread starts and is dismissed in every handler branch,
		// including the JSON error path.
		loadingDialog.show();
		mHttpService = new UserHttpService(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception from the request is reported as WHAT_EXCE; the response body
					// is only examined later, in handler.
					json = mHttpService.AddAQ(id,user_name,title,content);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_EXCE:
				loadingDialog.dismiss();
				Toast toast2 = Toast
						.makeText(AddAQActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast2.show();
				break;
			case WHAT_SUCCESS:
				try {
					loadingDialog.dismiss();
					// Only result == 1 counts as success and clears both fields; any other value
					// keeps the entered text. A missing result key throws JSONException, which is
					// handled below.
					if (json.getInt("result") == 1) {
						Toast toast = Toast.makeText(AddAQActivity.this, "发布成功", Toast.LENGTH_SHORT);
						toast.show();
						et_add_title.setText("");
						et_add_content.setText("");
					}else{
						Toast toast = Toast.makeText(AddAQActivity.this, "发布失败", Toast.LENGTH_SHORT);
						toast.show();
					}
				} catch (JSONException e) {
					// A malformed reply closes the dialog and only prints the stack trace, with no
					// toast for the user.
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

}
