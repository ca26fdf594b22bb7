/*
 * Walks the user through a password reset in three panels: an ID-number lookup, a security
 * question check, and entry of a new password. Each server step starts a new thread that stores
 * the reply in json and posts a step code. handler runs on the thread that built the activity,
 * closes the loading dialog and switches panels by changing their visibility. A successful ID
 * lookup fills the username and at once requests the question. A correct answer stores the id that
 * the final reset sends. onClick checks the inputs before each request, and leaving the username
 * field also requests the question.
 */
package com.solderia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity implements View.OnFocusChangeListener,View.OnClickListener{

	/**
	 * Each code matches one request method below and selects one handler case; WHAT_EXCE covers
	 * any exception thrown by a request.
	 */
	private final static int WHAT_GET_USERNAME_BY_SFZH = 1;
	private final static int WHAT_GET_QUESTION_BY_USERNAME = 2;
	private final static int WHAT_CHECK_SAFE = 3;
	private final static int WHAT_RESET_PASSWORD = 4;
	private final static int WHAT_EXCE = -1;
	
	private EditText et_fp_sfzh;
	private EditText et_fp_username;
	private EditText et_fp_safe_question;
	private EditText et_fp_safe_answer;
	private EditText et_fp_reset_password;
	private EditText et_fp_sure_password;
	/**
	 * Stays empty until a successful answer check fills it from the reply; resetPassword sends
	 * whatever it holds.
	 */
	private String id=""; //修改用户的id
	
	private Button btn_check_sfzh;
	private Button btn_check_safe;
	private Button btn_sure_reset;
	
	private LinearLayout layout_check_sfzh;
	private LinearLayout layout_check_safe;
	private LinearLayout layout_reset_password;
	
	private ImageView forget_password_titlebar_back;
	private CustomDialog loadingDialog;
	/**
	 * Shared by all four request threads; each overwrites it just before posting, so the handler
	 * reads the most recent reply.
	 */
	private JSONObject json;
	private UserHttpService mHttpService;
	private TextView tv_fp_not_next;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_forget_password);
	        ExitApplication.getInstance().addActivity(this);
	        init();
	    }
	 
	 private void init(){
		 loadingDialog =new CustomDialog(this);
		 loadingDialog.setCanceledOnTouchOutside(false);
		 tv_fp_not_next = (TextView) findViewById(R.id.tv_fp_not_next);
		 et_fp_sfzh = (EditText) findViewById(R.id.et_fp_sfzh);
		 et_fp_username = (EditText) findViewById(R.id.et_fp_username);
		 et_fp_safe_question =  (EditText) findViewById(R.id.et_fp_safe_question);
		 et_fp_safe_answer =  (EditText) findViewById(R.id.et_fp_safe_answer);
		 et_fp_reset_password =  (EditText) findViewById(R.id.et_fp_reset_password);
		 et_fp_sure_password =  (EditText) findViewById(R.id.et_fp_sure_password);
		 btn_check_sfzh = (Button) findViewById(R.id.btn_check_sfzh);
		 btn_check_safe = (Button) findViewById(R.id.btn_check_safe);
		 btn_sure_reset = (Button) findViewById(R.id.btn_sure_reset);
		 layout_check_sfzh = (LinearLayout) findViewById(R.id.layout_check_sfzh);
		 layout_check_safe = (LinearLayout) findViewById(R.id.layout_check_safe);
		 layout_reset_password = (LinearLayout) findViewById(R.id.layout_reset_password);
		 forget_password_titlebar_back = (ImageView) findViewById(R.id.forget_password_titlebar_back);
		 forget_password_titlebar_back.setOnClickListener(this);
		 btn_check_sfzh.setOnClickListener(this);
		 btn_check_safe.setOnClickListener(this);
		 btn_sure_reset.setOnClickListener(this);
		 // Only the username field has a focus listener; the other fields are read when their
		 // buttons are pressed.
		 et_fp_username.setOnFocusChangeListener(this);
	 }
	 
	 /**
	  * All four request methods follow the same pattern: show the loading dialog, make a new
	  * service instance, call it on a fresh thread, and post the step code on success or WHAT_EXCE
	  * on any exception.
	  */
	 private void getUsernameBySfzh(final String sfzh){
		 loadingDialog.show();
		 mHttpService =new UserHttpService(ForgetPasswordActivity.this);
		 new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					json = mHttpService.getUsernameBySfzh(sfzh);
					handler.sendEmptyMessage(WHAT_GET_USERNAME_BY_SFZH);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		 }).start();
	 }
	 
	 private void getQuestionByUsername(final String username){
		 loadingDialog.show();
		 mHttpService=new UserHttpService(ForgetPasswordActivity.this);
		 new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					json = mHttpService.getQuestionByUsername(username);
					handler.sendEmptyMessage(WHAT_GET_QUESTION_BY_USERNAME);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		 }).start();
	 }
	 
	 private void checkSafe(final String username, final String safeAnswer){
		 loadingDialog.show();
		 mHttpService=new UserHttpService(ForgetPasswordActivity.this);
		 new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					json = mHttpService.checkSafe(username, safeAnswer);
					handler.sendEmptyMessage(WHAT_CHECK_SAFE);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		 }).start();
	 }
	 
	 private void resetPassword(final String id, final String password){
		 loadingDialog.show();
		 mHttpService=new UserHttpService(ForgetPasswordActivity.this);
		 new Thread(new Runnable(){
			@Override
			public void run() {
				try {	
					json = mHttpService.resetPassword(id, password);
					handler.sendEmptyMessage(WHAT_RESET_PASSWORD);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		 }).start();
	 }
	 
	 private Handler handler=new Handler(){
		 @Override
		public void handleMessage(Message msg) {
			 switch(msg.what){
			 case WHAT_EXCE:
				 loadingDialog.dismiss();
				 Toast toast=Toast.makeText(ForgetPasswordActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
				 toast.show();
				 break;
			 case WHAT_GET_USERNAME_BY_SFZH:
				 try {
					loadingDialog.dismiss();
					// Status 0 means no account was found for the ID number; otherwise result
					// holds the username.
					if(json.getInt("status")==0){
						Toast wrong = Toast.makeText(ForgetPasswordActivity.this, "没有查到该身份证的相关信息!", Toast.LENGTH_SHORT);
						wrong.show();
					}
					else{
						String username = json.getString("result");
						et_fp_username.setText(username);
						layout_check_safe.setVisibility(View.VISIBLE);
						layout_check_sfzh.setVisibility(View.GONE);
						layout_reset_password.setVisibility(View.GONE);
						// Chains straight into the question lookup, which shows the loading dialog
						// again until its reply arrives.
						getQuestionByUsername(et_fp_username.getText().toString());
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				 break;
			 case WHAT_GET_QUESTION_BY_USERNAME:
				 try {
					 loadingDialog.dismiss();
					// With status 0 the question field stays empty, and the answer button's
					// empty-question check then blocks the next step.
					if(json.getInt("status")==0)
					{
						Toast wrong = Toast.makeText(ForgetPasswordActivity.this, "您没有设置密码保护问题,无法在线找回密码,请本人携身份证到南昌住房公积金管理中心重新设置密码!", Toast.LENGTH_LONG);
						wrong.show();
						break;
					}
					else if(json.getInt("status")==2){
						// Status 2 hides the answer button and shows a notice, but execution
						// continues, so the question text is still filled in below.
						tv_fp_not_next.setVisibility(View.VISIBLE);
						btn_check_safe.setVisibility(View.GONE);
					}
					String question = json.getString("result");
					et_fp_safe_question.setText(question);
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				 break;
			case WHAT_CHECK_SAFE:
					try {
						loadingDialog.dismiss();
						if(json.getInt("status")==0)
						{
							Toast wrong = Toast.makeText(ForgetPasswordActivity.this, "密保答案有误!", Toast.LENGTH_SHORT);
							wrong.show();
						}else{
							// The returned id is kept for resetPassword, and only the reset panel
							// stays visible.
							id = json.get("result").toString();
							layout_reset_password.setVisibility(View.VISIBLE);
							layout_check_safe.setVisibility(View.GONE);
							layout_check_sfzh.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						loadingDialog.dismiss();
						e.printStackTrace();
					}
					break;
			case WHAT_RESET_PASSWORD:
				try {
					loadingDialog.dismiss();
					// This reply is read from "result" rather than "status": 0 shows a failure
					// toast and 1 closes the screen; any other value only closes the dialog.
					if(json.getInt("result")==0)
					{
						Toast wrong = Toast.makeText(ForgetPasswordActivity.this, "账号重置密码请求失败!", Toast.LENGTH_SHORT);
						wrong.show();
					}
					else if(json.getInt("result")==1)
					{
						Toast ok = Toast.makeText(ForgetPasswordActivity.this, "重置密码成功", Toast.LENGTH_SHORT);
						ok.show();
						ForgetPasswordActivity.this.finish();
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			 }
		 }
	 };
	 
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; every validation failure shows a toast and breaks
		// out without sending a request.
		switch(v.getId()){
		case R.id.forget_password_titlebar_back:
			 ForgetPasswordActivity.this.finish();
			break;
		case R.id.btn_check_sfzh:
			if(et_fp_sfzh.getText().toString().equals("")){
				Toast wrong = Toast.makeText(ForgetPasswordActivity.this, "请输入身份证号", Toast.LENGTH_SHORT);
				wrong.show();
				break;
			}
			getUsernameBySfzh(et_fp_sfzh.getText().toString());
			break;
		case R.id.btn_check_safe:
			if(et_fp_username.getText().toString().equals("")){
				Toast wrong = Toast.makeText(ForgetPasswordActivity.this, "用户名不能为空!", Toast.LENGTH_SHORT);
				wrong.show();
				break;
			}
			// An empty question means no question has been loaded yet, so the answer check is
			// refused before any request is made.
			if(et_fp_safe_question.getText().toString().equals("")){
				Toast.makeText(ForgetPasswordActivity.this, "您没有设置密码保护问题,无法在线找回密码,请本人携身份证到南昌住房公积金管理中心重新设置密码!", Toast.LENGTH_LONG).show();
				break;
			}
			if(et_fp_safe_answer.getText().toString().equals("")){
				Toast wrong = Toast.makeText(ForgetPasswordActivity.this, "密保答案不能为空!", Toast.LENGTH_SHORT);
				wrong.show();
				break;
			}
			checkSafe(et_fp_username.getText().toString(), et_fp_safe_answer.getText().toString());
			break;
		case R.id.btn_sure_reset:
			if(et_fp_reset_password.getText().toString().equals("")){
				Toast wrong = Toast.makeText(ForgetPasswordActivity.this, "重置密码不能为空!", Toast.LENGTH_SHORT);
				wrong.show();
				break;
			}
			// The length is counted in chars: "abc12" (5) is rejected and "abc123" (6) passes.
			if(et_fp_reset_password.getText().toString().length()<6){
				Toast.makeText(ForgetPasswordActivity.this, "密码至少6个字符!", Toast.LENGTH_SHORT).show();
				break;
			}
			// The confirmation must match exactly, with no trimming; "abc123" and "abc123 " count
			// as different.
			if(!et_fp_sure_password.getText().toString().equals(et_fp_reset_password.getText().toString())){
				Toast wrong = Toast.makeText(ForgetPasswordActivity.this, "两次密码不一致!", Toast.LENGTH_SHORT);
				wrong.show();
				break;
			}
			resetPassword(id, et_fp_reset_password.getText().toString());
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Acts only when focus leaves the field: an empty name shows a hint, and any other text
		// requests that user's security question.
		if(!hasFocus){
			if(et_fp_username.getText().toString().equals("")){
				Toast wrong = Toast.makeText(ForgetPasswordActivity.this, "请输入用户名获取密保问题", Toast.LENGTH_SHORT);
				wrong.show();
			}
			else{
				getQuestionByUsername(et_fp_username.getText().toString());
			}
		}
		
	}
}
