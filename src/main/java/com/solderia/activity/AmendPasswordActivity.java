/*
 * Changes the logged-in user's password. The click handler trims the three fields and validates
 * them in a fixed order, then loadData sends the id and the old and new passwords through
 * UserHttpService.amendPassword on a worker thread. The worker stores the reply in json and
 * signals handler on the main thread. handler maps the reply's status code to a toast and, on
 * success, saves the new password to shared preferences. The screen also shows the stored user
 * name and may open the same overdue dialog used by other screens.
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
 * 修改密码
 * 
 */
public class AmendPasswordActivity extends Activity {
	private EditText et_old_password, et_new_password, et_confirm_new_password;
	private ImageView amend_password_titlebar_back;
	private Button btn_amend_password,btn_hl,btn_ck;
	private String id, user_name, old_password, new_password,
			confirm_new_password;
	private TextView tv_user_name,tv_yq_num;
	/**
	 * Reply of the last change request; assigned on the worker thread right before WHAT_SUCCESS is
	 * posted and read afterwards in handler.
	 */
	private JSONObject json;
	private UserHttpService mHttpService;
	private CustomDialog loadingDialog,versionWindow;
	private final static int WHAT_EXCE = -1;
	private final static int WHAT_SUCCESS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_password);
		ExitApplication.getInstance().addActivity(this);
		init();
	}

	private void init() {
		loadingDialog = new CustomDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		// Id and name are read once at creation; the name is only displayed and is not sent with
		// the request.
		id = SharedPreferencesUtil.getString(getApplicationContext(), "id");
		user_name = SharedPreferencesUtil.getString(getApplicationContext(),
				"user_name");
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_name.setText(user_name);
		et_old_password = (EditText) findViewById(R.id.et_old_password);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_confirm_new_password = (EditText) findViewById(R.id.et_confirm_new_password);
		btn_amend_password = (Button) findViewById(R.id.btn_amend_password);
		btn_amend_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing runs when the stored id is empty. Validation stops at the first failure
				// in this order: empty old password, empty new password, new password under 6
				// characters, then a mismatch with the confirmation. For example, "  abc12 " trims
				// to 5 characters and is rejected, while "abc123" passes the length check. The
				// confirmation is trimmed too, so surrounding spaces never cause a mismatch.
				if (!id.equals("") && id != null) {
					old_password = et_old_password.getText().toString().trim();
					new_password = et_new_password.getText().toString().trim();
					confirm_new_password = et_confirm_new_password.getText()
							.toString().trim();
					if (old_password.equals("")) {
						Toast.makeText(AmendPasswordActivity.this, "请输入旧密码!",
								Toast.LENGTH_SHORT).show();
					} else if (new_password.equals("")) {
						Toast.makeText(AmendPasswordActivity.this, "请输入新密码!",
								Toast.LENGTH_SHORT).show();
					} else if (new_password.length() < 6) {
						Toast.makeText(AmendPasswordActivity.this, "密码至少6个字符!",
								Toast.LENGTH_SHORT).show();
					} else {
						if (!new_password.equals(confirm_new_password)) {
							Toast.makeText(AmendPasswordActivity.this,
									"您填写的两次新密码不一致,请重新输入!", Toast.LENGTH_SHORT)
									.show();
						} else {
							loadData(id, old_password,new_password);
						}
					}

				}

			}
		});
		amend_password_titlebar_back = (ImageView) findViewById(R.id.amend_password_titlebar_back);
		amend_password_titlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// Same overdue check as the question form: it needs a non-zero yqMP and a LoginYqMp of 1,
		// and either button sets LoginYqMp to 0.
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
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp",0);
					versionWindow.dismiss();
				}
			});
			btn_ck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					versionWindow.dismiss();
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp",0);
					startActivity(new Intent(AmendPasswordActivity.this, PersonalOverdueDelActivity.class)
					.putExtra("type", "ZC"));
				}
			});
			versionWindow.show();
		}
	}

	private void loadData(final String id, final String old_password,
			final String new_password) {
		// The progress dialog opens before the worker starts; every handler branch dismisses it.
		loadingDialog.show();
		mHttpService = new UserHttpService(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the id and the two passwords are sent; the confirmation field is used
					// solely for the local check.
					json = mHttpService.amendPassword(id, old_password,
							new_password);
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
				Toast toast2 = Toast.makeText(AmendPasswordActivity.this,
						"网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast2.show();
				break;
			case WHAT_SUCCESS:
				try {
					loadingDialog.dismiss();
					// A status of 0 means failure, 1 success and 2 a wrong old password. Any other
					// value dismisses the dialog without a toast, and a missing status key falls
					// to the JSONException branch.
					if (json.getInt("status") == 0) {
						Toast toast = Toast.makeText(AmendPasswordActivity.this, "修改失败", Toast.LENGTH_SHORT);
						toast.show();
					} else if (json.getInt("status") == 1) {
						// This reads the new_password field set at click time, so the stored
						// password matches the one just reported as changed.
						SharedPreferencesUtil.putString(getApplicationContext(), "password", new_password);
						Toast toast = Toast.makeText(AmendPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT);
						toast.show();
					}else if(json.getInt("status") == 2){
						Toast toast = Toast.makeText(AmendPasswordActivity.this, "您输入的旧密码有误", Toast.LENGTH_SHORT);
						toast.show();
					}
				} catch (JSONException e) {
					// A malformed reply only closes the dialog and prints the error; the user sees
					// no message.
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
