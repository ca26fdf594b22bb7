/*
 * Runs a user registration form. Each field is checked when it loses focus, and the results are
 * kept in the string codes usernamestate, passwordstate, emailstate and state. The username check
 * and the ID-card/name lookup run on background threads through UserHttpService. Their replies are
 * posted to the main-thread handler, which sets those codes and the tick or cross icons. Tapping
 * register reads every field and stops at the first missing value or failing code; otherwise it
 * sends the registration on a background thread and closes the activity if the reply reports
 * success. The usercode and companyname sent with the registration come only from a lookup reply
 * with status 1, so they stay null until one arrives.
 */
package com.solderia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.utils.Utils;
import com.solderia.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own focus and click listener, so every watched field goes through the single
 * onFocusChange and the register button goes through onClick.
 */
public class RegisterUserActivity extends Activity implements OnFocusChangeListener,OnClickListener{
	/**
	 * Message codes shared by the worker threads and the handler. WHAT_EXCE is sent as an empty
	 * message with no reply object.
	 */
	private static final int WHAT_REGISTER = 0;
	private static final int WHAT_EXCE = -1;
	private static final int WHAT_SUCCESS = 1;
	private static final int WHAT_CHECK_USERNAME = 2;
	private UserHttpService mHttpService;
	private EditText et_res_username,et_res_password,et_res_again_password,et_res_email,et_res_nickname,
	et_res_telphone,et_res_mobile,et_res_cardid,et_res_safe_answer;
	private Spinner spinner_safe_question;
	private ImageView iv_res_username,iv_res_password,iv_res_again_password,iv_res_email,
	iv_res_nickname,iv_res_cardid,iv_res_mobile,iv_res_safe_answer;
	private Button btn_register;
	private String username,password,again_password,email,nickname,telphone,mobile,cardid,question,answer,usercode,companyname;
	private JSONObject json;
	private CustomDialog loadingDialog;
	private List<String>questions=new ArrayList<String>();
	private ArrayAdapter<String>adapterSpinner;
	/**
	 * Result of the ID-card lookup: "0" means no record, "1" means matched and "2" means already
	 * registered. It stays "" until a reply arrives.
	 */
	private String state="";
	private ImageView register_titlebar_back;
	/**
	 * "0" means available, "1" means taken and "2" means special characters. It is set by the
	 * focus check and by the server reply.
	 */
	private String usernamestate="";
	/**
	 * "1" means too short, "2" means special characters and "0" means valid. Only onFocusChange
	 * sets it.
	 */
	private String passwordstate="";
	/**
	 * "0" means valid format and "1" means invalid. An empty email leaves it unchanged.
	 */
	private String emailstate="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_user);
		// Registers this activity with the shared ExitApplication instance.
		ExitApplication.getInstance().addActivity(this);
		init();
	}
	
	// 初始化各控件
		private void init() {
			loadingDialog = new CustomDialog(RegisterUserActivity.this);
			loadingDialog.setCanceledOnTouchOutside(false);
			et_res_username = (EditText) findViewById(R.id.et_res_username);
			et_res_password = (EditText) findViewById(R.id.et_res_password);
			et_res_again_password = (EditText) findViewById(R.id.et_res_again_password);
			et_res_email = (EditText) findViewById(R.id.et_res_email);
			et_res_nickname = (EditText) findViewById(R.id.et_res_nickname);
			et_res_telphone = (EditText) findViewById(R.id.et_res_telphone);
			et_res_mobile = (EditText) findViewById(R.id.et_res_mobile);
			et_res_cardid = (EditText) findViewById(R.id.et_res_cardid);
			et_res_safe_answer = (EditText) findViewById(R.id.et_res_safe_answer);
			
			iv_res_username=(ImageView)findViewById(R.id.iv_res_username);
			iv_res_password=(ImageView)findViewById(R.id.iv_res_password);
			iv_res_again_password=(ImageView)findViewById(R.id.iv_res_again_password);
			iv_res_email=(ImageView)findViewById(R.id.iv_res_email);
			iv_res_nickname=(ImageView)findViewById(R.id.iv_res_nickname);
			iv_res_mobile=(ImageView)findViewById(R.id.iv_res_mobile);
			iv_res_cardid=(ImageView)findViewById(R.id.iv_res_cardid);
			iv_res_safe_answer=(ImageView)findViewById(R.id.iv_res_sure_answer);
			
			btn_register = (Button) findViewById(R.id.btn_res_register);
			
			et_res_username.setOnFocusChangeListener(this);
			et_res_password.setOnFocusChangeListener(this);
			et_res_again_password.setOnFocusChangeListener(this);
			et_res_nickname.setOnFocusChangeListener(this);
			et_res_cardid.setOnFocusChangeListener(this);
			et_res_email.setOnFocusChangeListener(this);
			et_res_mobile.setOnFocusChangeListener(this);
			et_res_safe_answer.setOnFocusChangeListener(this);
			
			btn_register.setOnClickListener(this);
			
			register_titlebar_back=(ImageView)findViewById(R.id.register_titlebar_back);
			// The title-bar back arrow only finishes the activity and sends no request.
			register_titlebar_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RegisterUserActivity.this.finish();

				}
			});
			
			
			// The spinner shows these questions in this order and starts on the first. The chosen
			// text itself, not its index, is sent as the question.
			questions.add("你的籍贯？");
			questions.add("你的出生年月？");
			questions.add("你的工作单位？");
			questions.add("你的出生地是？");
			questions.add("你高中班主任名字是？");
			questions.add("你小学班主任名字是？");
			questions.add("你父亲的姓名是？");
			questions.add("你母亲的年龄是？");
			questions.add("你配偶的名字是？");
			questions.add("你的工号是？");
			questions.add("你配偶的职业是？");
			questions.add("你母亲的职业是？");
			
			spinner_safe_question=(Spinner)findViewById(R.id.spinner_safe_question);
			adapterSpinner=new ArrayAdapter<String>(RegisterUserActivity.this, android.R.layout.simple_spinner_item, questions);
			adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_safe_question.setAdapter(adapterSpinner);
			
		}
		
	// 检查用户名是否已被注册
	private void checkUsername(final String username) {
			// Each request replaces mHttpService. The Runnable reads the field when it runs, not
			// when it is created.
			mHttpService = new UserHttpService(RegisterUserActivity.this);
			new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				// The reply travels as the message's obj, and sendToTarget queues it for the
				// handler.
				handler.obtainMessage(WHAT_CHECK_USERNAME, mHttpService.checkUsername(username)).sendToTarget();
			} catch (Exception e) {
				// Any exception, whether from the network call or elsewhere in the request,
				// becomes WHAT_EXCE with no reply object.
				handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
}	
	/**
	 * 通过身份证号和姓名加载单位信息
	 * 
	 * @param sfzh 身份证号
	 * @param xm 姓名
	 */
	private void loadData(final String sfzh,final String xm) {
		mHttpService = new UserHttpService(RegisterUserActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The reply to the lookup arrives as WHAT_SUCCESS, and its status field
					// decides the outcome.
					handler.obtainMessage(WHAT_SUCCESS, mHttpService.checkSfzh(sfzh,xm)).sendToTarget();
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}
	
	// 提交注册信息
		private void goRegister(final String username, final String password,
				final String email,final String nickname,final String telphone,final String mobile,final String cardid,
				final String usercode,final String companyname, final String question,final String answer) {

			// The dialog is shown before the thread starts. Only the WHAT_REGISTER and WHAT_EXCE
			// branches of the handler dismiss it.
			loadingDialog.show();
			mHttpService = new UserHttpService(RegisterUserActivity.this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						handler.obtainMessage(WHAT_REGISTER, mHttpService.goRegister(username,password,email,nickname,telphone,mobile,cardid,usercode,companyname,question,answer)).sendToTarget();
					} catch (Exception e) {
						handler.sendEmptyMessage(WHAT_EXCE);
					}
				}
			}).start();
		}
	
	/**
	 * Network threads post a code here with their own reply as the message's obj, so the reply is
	 * always read on the main thread, and overlapping requests each keep their own reply.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message overwrites the shared json field. For WHAT_EXCE this sets it to null,
			// but that branch never reads it.
			json = (JSONObject) msg.obj;
			switch (msg.what) {
			case WHAT_REGISTER:
				try {
					loadingDialog.dismiss();
					// A result of 1 shows success and finishes the activity, and any other integer
					// shows failure. A missing or non-integer result throws JSONException, which
					// shows the data error toast.
					if (json.getInt("result")==1) {
						Toast toast=Toast.makeText(RegisterUserActivity.this, "注册成功", Toast.LENGTH_SHORT);
						toast.show();
						finish();
					}else{
						Toast toast=Toast.makeText(RegisterUserActivity.this, "注册失败", Toast.LENGTH_SHORT);
						toast.show();
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					Toast.makeText(RegisterUserActivity.this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
				
			case WHAT_SUCCESS:
				try {
					// Status 0 maps to state "0" and status 2 maps to state "2", each with a
					// cross. Status 1 maps to state "1" with a tick. Any other status leaves the
					// icon and state as they were.
					if (json.getInt("status")==0) {
						iv_res_cardid.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
						Toast.makeText(RegisterUserActivity.this, "该姓名和身份证没有公积金信息,请再次确定您输入的姓名或身份证", Toast.LENGTH_SHORT).show();
						state="0";
					}else if(json.getInt("status")==2){
						iv_res_cardid.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
						Toast.makeText(RegisterUserActivity.this, "该身份证已注册", Toast.LENGTH_SHORT).show();
						state="2";
					}
					else if(json.getInt("status")==1){
							iv_res_cardid.setImageDrawable(getResources().getDrawable(R.drawable.right));
							state="1";
						// The matched record is nested under "result". Its user code and company
						// name are trimmed and kept for goRegister.
						JSONObject json2 = json.getJSONObject("result");
						usercode=json2.getString("user_code").trim();
						companyname=json2.getString("company_name").trim();
					}
				} catch (JSONException e) {
					// On a parse failure, state and the stored company data keep their earlier
					// values.
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			case WHAT_CHECK_USERNAME:
				try {
					// The first if is separate from the if/else chain after it, so every result is
					// tested against it. A result of 0 gives a tick, 1 gives a cross with "taken",
					// and 2 only shows a network toast and keeps the tick set at focus loss.
					if(json.getInt("result")==0){
						usernamestate="0";
						iv_res_username.setImageDrawable(getResources().getDrawable(R.drawable.right));	
					}
					if(json.getInt("result")==1){
						iv_res_username.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
						Toast.makeText(RegisterUserActivity.this, "该用户名已被注册", Toast.LENGTH_SHORT).show();
						usernamestate="1";
					}else if(json.getInt("result")==2){
						Toast toast=Toast.makeText(RegisterUserActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
						toast.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case WHAT_EXCE:
				loadingDialog.dismiss();
				Toast toast=Toast.makeText(RegisterUserActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast.show();
				break;
			
			default:
				break;
			}
		}
	};
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Checks run only when a field loses focus, not while the user is typing.
		if(!hasFocus){
			switch (v.getId()) {
			case R.id.et_res_username:	
				if(et_res_username.getText().toString().equals("")){
					iv_res_username.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
				}else{
					// This local boolean hides the field state; only usernamestate is changed in
					// this branch. A true result from Utils.getTszfResult is treated as containing
					// special characters.
					boolean state=Utils.getTszfResult(et_res_username.getText().toString());
					if(state==true){
						usernamestate="2";
						Toast.makeText(RegisterUserActivity.this, "您输入的用户名存在特殊字符!", Toast.LENGTH_SHORT).show();
						iv_res_username.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
					}else{
						// The tick is shown before the server answers. The WHAT_CHECK_USERNAME
						// reply can later replace it with a cross.
						iv_res_username.setImageDrawable(getResources().getDrawable(R.drawable.right));
						checkUsername(et_res_username.getText().toString());
					}
				}
				break;
			case R.id.et_res_password:	
				if(et_res_password.getText().toString().equals("")){
					iv_res_password.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
				}else{
					// Length is counted on the untrimmed text. For example, "abc12" has 5
					// characters, so passwordstate becomes "1" and the special-character test is
					// skipped.
					if(et_res_password.getText().toString().length()<6){
						passwordstate="1";
						Toast.makeText(RegisterUserActivity.this, "密码至少6个字符!", Toast.LENGTH_SHORT).show();
						iv_res_password.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
					}else{
						boolean state=Utils.getTszfResult(et_res_password.getText().toString());
						if(state){
							passwordstate="2";
							Toast.makeText(RegisterUserActivity.this, "您输入的密码存在特殊字符!", Toast.LENGTH_SHORT).show();
							iv_res_password.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
						}else{
							passwordstate="0";
							iv_res_password.setImageDrawable(getResources().getDrawable(R.drawable.right));
						}
					}
				}
				break;
			case R.id.et_res_again_password:	
				// Compares the raw texts of both fields. Two empty fields count as equal and get a
				// tick.
				if(et_res_again_password.getText().toString().equals(et_res_password.getText().toString())){
					iv_res_again_password.setImageDrawable(getResources().getDrawable(R.drawable.right));
				}else{
					iv_res_again_password.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
				}
				break;
			case R.id.et_res_nickname:	
				if(et_res_nickname.getText().toString().equals("")){
					iv_res_nickname.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
				}else{
					iv_res_nickname.setImageDrawable(getResources().getDrawable(R.drawable.right));
					// The lookup needs both card id and name. If the name is entered while the
					// card id is empty, no request is sent until the card id field loses focus.
					if(!et_res_cardid.getText().toString().equals("")&&!et_res_nickname.getText().toString().equals("")){
						loadData(et_res_cardid.getText().toString(),et_res_nickname.getText().toString());
					}
				}
				break;
			case R.id.et_res_cardid:	
				if(et_res_cardid.getText().toString().equals("")){
					iv_res_cardid.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
				}else{
					iv_res_cardid.setImageDrawable(getResources().getDrawable(R.drawable.right));
					// Unlike the name branch, this sends the lookup even when the name is empty.
					loadData(et_res_cardid.getText().toString(),et_res_nickname.getText().toString());
				}
				break;
			case R.id.et_res_email:	
				if(!et_res_email.getText().toString().equals("")){
					boolean state=Utils.isEmail(et_res_email.getText().toString());
					if(state==true){
						emailstate="0";
						iv_res_email.setImageDrawable(getResources().getDrawable(R.drawable.right));
					}else{
						emailstate="1";
						Toast.makeText(RegisterUserActivity.this, "您输入的email格式有误!", Toast.LENGTH_SHORT).show();
						iv_res_email.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
					}
				}else{
					iv_res_email.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
				}
				break;
			case R.id.et_res_mobile:	
				// Mobile and security answer only change icons and set no code; onClick checks
				// that they are not empty.
				if(et_res_mobile.getText().toString().equals("")){
					iv_res_mobile.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
				}else{
					iv_res_mobile.setImageDrawable(getResources().getDrawable(R.drawable.right));
				}
				break;
			case R.id.et_res_safe_answer:	
				if(!et_res_safe_answer.getText().toString().equals("")){
					iv_res_safe_answer.setImageDrawable(getResources().getDrawable(R.drawable.right));
				}else{
					iv_res_safe_answer.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
				}
				break;
				default:
				break;
			}
		}	
	}
	@Override
	public void onClick(View v) {
		// Clearing focus fires onFocusChange for whichever field had focus, so its local codes are
		// refreshed before the reads below. A username check or lookup started this way replies
		// later through the handler.
		et_res_username.clearFocus();
		et_res_password.clearFocus();
		et_res_again_password.clearFocus();
		et_res_nickname.clearFocus();
		et_res_cardid.clearFocus();
		et_res_email.clearFocus();
		et_res_mobile.clearFocus();
		et_res_safe_answer.clearFocus();
		// Values are trimmed here but not in the focus checks. For example, "abcde " passes the
		// 6-character check on focus, but its space is a special character, so passwordstate
		// "2" stops it below.
		username = et_res_username.getText().toString().trim();
		password = et_res_password.getText().toString().trim();
		again_password=et_res_again_password.getText().toString().trim();
		email = et_res_email.getText().toString().trim();
		nickname=et_res_nickname.getText().toString().trim();
		telphone=et_res_telphone.getText().toString().trim();
		mobile=et_res_mobile.getText().toString().trim();
		cardid=et_res_cardid.getText().toString().trim();
		// The adapter holds twelve items and the spinner starts on the first, so a selection is
		// present.
		question=spinner_safe_question.getSelectedItem().toString().trim();
		answer=et_res_safe_answer.getText().toString().trim();
		// Checks run in a fixed order, and only the first failure is shown. Telephone is never
		// required.
		if (username.equals("")) {
			Toast toast=Toast.makeText(RegisterUserActivity.this, "请填写用户名!", Toast.LENGTH_SHORT);
			toast.show();
		}else if (password.equals("")) {
			Toast toast=Toast.makeText(RegisterUserActivity.this, "请填写密码!", Toast.LENGTH_SHORT);
			toast.show();
		}else if (again_password.equals("")) {
			Toast toast=Toast.makeText(RegisterUserActivity.this, "请再次输入密码!", Toast.LENGTH_SHORT);
			toast.show();
		}else if(!password.equals(again_password)){
			Toast toast=Toast.makeText(RegisterUserActivity.this, "两次输入的密码不一致!", Toast.LENGTH_SHORT);
			toast.show();
			// A mismatch clears both password fields, so the user has to retype the password
			// twice.
			et_res_password.setText("");
			et_res_again_password.setText("");
		}else if (nickname.equals("")) {
			Toast toast=Toast.makeText(RegisterUserActivity.this, "请填写姓名!", Toast.LENGTH_SHORT);
			toast.show();
		}
		else if (cardid.equals("")) {
			Toast toast=Toast.makeText(RegisterUserActivity.this, "请填写身份证号!", Toast.LENGTH_SHORT);
			toast.show();
		}
		else if (email.equals("")) {
			Toast toast=Toast.makeText(RegisterUserActivity.this, "请填写email!", Toast.LENGTH_SHORT);
			toast.show();
		}
		else if (mobile.equals("")) {
			Toast toast=Toast.makeText(RegisterUserActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT);
			toast.show();
		}
		else if (answer.equals("")) {
			Toast toast=Toast.makeText(RegisterUserActivity.this, "请填写密保答案", Toast.LENGTH_SHORT);
			toast.show();
		}
		else if(usernamestate.equals("1")){
			Toast toast=Toast.makeText(RegisterUserActivity.this, "该用户名已被注册!", Toast.LENGTH_SHORT);
			toast.show();
		}else if(usernamestate.equals("2")){
			Toast.makeText(RegisterUserActivity.this, "您输入的用户名存在特殊字符!", Toast.LENGTH_SHORT).show();
		}
		else if(passwordstate.equals("1")){
			Toast.makeText(RegisterUserActivity.this, "密码至少6个字符!", Toast.LENGTH_SHORT).show();
		}else if(passwordstate.equals("2")){
			Toast.makeText(RegisterUserActivity.this, "您输入的密码存在特殊字符!", Toast.LENGTH_SHORT).show();
		}
		else if(emailstate.equals("1")){
			Toast.makeText(RegisterUserActivity.this, "您输入的email格式有误!", Toast.LENGTH_SHORT).show();
		}
		else if(state.equals("0")){
			Toast toast=Toast.makeText(RegisterUserActivity.this, "该身份证没有公积金信息,请再次确定您输入的姓名或身份证", Toast.LENGTH_SHORT);
			toast.show();
		}
		else if(state.equals("2")){
			Toast toast=Toast.makeText(RegisterUserActivity.this, "该身份证已注册!!", Toast.LENGTH_SHORT);
			toast.show();
		}
		else{	
			// Sends usercode and companyname from the most recent status 1 lookup, or null if no
			// such reply has arrived.
			goRegister(username, password, email,nickname,telphone,mobile,cardid,usercode,companyname, question,answer);
		}
	}

}
