/*
 * Login screen that checks the entered credentials, signs the user in and then opens the screen
 * chosen by the "itemText" intent extra. Each network call runs on a new thread, stores its
 * response in the shared json field and posts a message code to handler, which reads json on the
 * main thread and starts the next call. The chain is login (WHAT_SUCCESS), then LoanInfo with
 * "138" (WHAT_HTBH), then sendUserid (WHAT_SEND_USERID), then LoanSlt with "145" (WHAT_YQMP); the
 * last call is skipped when htbhs is empty. Any exception in a call posts WHAT_EXCE instead. The
 * isSave flag, remembered credentials and the fetched user and contract values are kept in
 * SharedPreferences for later starts and other screens.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.utils.Utils;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Message codes that worker threads post to handler. Each code tells handleMessage which
	 * call's response json currently holds; WHAT_EXCE means a call threw.
	 */
	private static final int WHAT_SUCCESS=1;
	private static final int WHAT_EXCE=-1;
	private static final int WHAT_HTBH=0;
	private static final int WHAT_YQMP=2;
	private static final int WHAT_SEND_USERID=3;
	private String username,password;
	private ImageView login_titlebar_back,img_check;
	private EditText txt_username,txt_password;
	private Button btn_login;
	private TextView tv_forget_password,tv_register_user;
	/**
	 * Mirrors the "isSave" preference. While true, sendLogin writes the typed username and
	 * password to preferences before each login.
	 */
	private Boolean isSave=false;
	private UserHttpService mHttpService;
	private CustomDialog loadingDialog;
	/**
	 * Response of whichever call finished last. A worker thread writes it and handleMessage reads
	 * it, so each step reads it before it starts the next call.
	 */
	private JSONObject json;
	/**
	 * Filled from the login result, persisted in WHAT_HTBH and passed on to sendUserid and the
	 * destination screens.
	 */
	private String user_code="",card_id="";
	private String htbhs="",id="",user_name="";
	/**
	 * Taken from the first element of the LoanInfo result. The "" defaults decide the reminder-day
	 * branch and the sendUserid arguments when no element was read.
	 */
	private String yhkr="",dkffyx="",cchkzh="",htbh="",dkye="";
	/**
	 * Compared in handleMessage against tab string resources to pick the next screen. If it
	 * matches none, this screen stays open with the dialog dismissed.
	 */
	private String itemText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ExitApplication.getInstance().addActivity(this);
		
		// Read once here; every later routing decision depends on this value.
		itemText = getIntent().getStringExtra("itemText");
		
		// init must run first because checkInfo writes into the views that init looks up.
		init();
		checkInfo();
	}
	
	/**
	 * Restores the saved username and password and the checked icon, but only when the "isSave"
	 * preference is true.
	 */
	private void checkInfo(){
		isSave=SharedPreferencesUtil.getBoolean(getApplicationContext(), "isSave");	
		if(isSave){
			// The username is set before the password on purpose. Setting it fires the username
			// watcher, which clears the password, so the restored password must be written after
			// it.
			txt_username.setText(SharedPreferencesUtil.getString(getApplicationContext(), "username"));
			txt_password.setText(SharedPreferencesUtil.getString(getApplicationContext(), "password"));
			img_check.setImageResource(R.drawable.noraml_check_on);	
		}
	}
	
	/**
	 * Looks up the views, registers this activity as the click listener for five of them, and
	 * wires keyboard actions so Next moves to the password field and Send logs in.
	 */
	private void init(){
		loadingDialog = new CustomDialog(this);
		login_titlebar_back=(ImageView)this.findViewById(R.id.login_titlebar_back);
		txt_username=(EditText)this.findViewById(R.id.username);
		txt_password=(EditText)this.findViewById(R.id.password);
		img_check=(ImageView)this.findViewById(R.id.img_check);
		btn_login=(Button)this.findViewById(R.id.btn_login);
		tv_forget_password=(TextView)this.findViewById(R.id.tv_forget_password);
		tv_register_user=(TextView)this.findViewById(R.id.tv_register_user);
		
		login_titlebar_back.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		img_check.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);
		tv_register_user.setOnClickListener(this);
		
		// Stops a tap outside the loading dialog from closing it while the call chain is running.
		loadingDialog.setCanceledOnTouchOutside(false);
		
		txt_username.setOnEditorActionListener(new EditText.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean temp=false;
				// Returning true consumes the Next action, so the manual move of focus to the
				// password field is the only focus change.
				if (actionId ==EditorInfo.IME_ACTION_NEXT){
					txt_username.clearFocus();
					txt_password.requestFocus();
					temp=true;
				}
				return temp;
			}		
		});
		txt_username.addTextChangedListener(new TextWatcher(){
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before,
			 int count) {
			 }
			 
			 @Override
			 public void beforeTextChanged(CharSequence s, int start, int count,
			 int after) {
				 // Runs before every change to the username, including one made by setText, so any
				 // edit to the name erases the password typed for it.
				 txt_password.setText("");
			 }
			
			 @Override
			 public void afterTextChanged(Editable s) {
			 }
		});

		
		txt_password.setOnEditorActionListener(new EditText.OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The Send key submits the login. Returning false leaves the event to default
				// handling.
				if (actionId ==EditorInfo.IME_ACTION_SEND) {
					sendLogin();
				}
				return false;
			}
		});

	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.login_titlebar_back:
			finish();		
			break;
		case R.id.img_check:		
			// Unchecking removes only the stored password; the username stays stored but is not
			// restored while isSave is false. Checking only saves the flag, and credentials are
			// written on the next sendLogin.
			if(isSave){
				img_check.setImageResource(R.drawable.noraml_check_off);
				isSave=false;
				SharedPreferencesUtil.putBoolean(getApplicationContext(), "isSave", isSave);
				SharedPreferencesUtil.remove(getApplicationContext(), "password");
			}else{
				img_check.setImageResource(R.drawable.noraml_check_on);
				isSave=true;
				SharedPreferencesUtil.putBoolean(getApplicationContext(), "isSave", isSave);
			}			
			break;
		case R.id.btn_login:
			sendLogin();
			break;
		case R.id.tv_forget_password:	
			startActivity(new Intent(LoginActivity.this,ForgetPasswordActivity.class));
			break;
		case R.id.tv_register_user:			
			startActivity(new Intent(LoginActivity.this,RegisterUserActivity.class));
			break;
		}
	}
	
	private void sendLogin(){
		username=txt_username.getText().toString();
		password=txt_password.getText().toString();
		// An empty username or password puts an error on that field and sends nothing. With both
		// filled, credentials are saved when isSave is true, before the login call starts.
		if(!("").equals(username)&&username!=null){
			if(!("").equals(password)&&password!=null){			
				if(isSave){
					SharedPreferencesUtil.putString(getApplicationContext(), "username", username);
					SharedPreferencesUtil.putString(getApplicationContext(), "password", password);
				}
				GjjLogin(username,password);
			}else{
				txt_password.setError("不能为空！");
			}
		}else{
			txt_username.setError("不能为空！");
		}
	}
	
	/**
	 * Shows the loading dialog and creates mHttpService. loadData, loadMP and sendUserid reuse
	 * that service, so they work only after this method has run.
	 */
	private void GjjLogin(final String username,final String password) {
		loadingDialog.show();
		mHttpService = new UserHttpService(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					json = mHttpService.login(username, password);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}
	/**
	 * Fetches the contract list for the logged-in card_id. Its response is handled under
	 * WHAT_HTBH.
	 */
	private void loadData(final String type,final String sfzh) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					json = mHttpService.LoanInfo(type,sfzh);
					handler.sendEmptyMessage(WHAT_HTBH);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}
	/**
	 * Sets the "LoginYqMp" preference to 1 before the call, so the flag is set even when LoanSlt
	 * throws.
	 */
	private void loadMP(final String type,final String htbh,final String ksrq,final String jsrq) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 1);
					json = mHttpService.LoanSlt(type,htbh,ksrq,jsrq);
					handler.sendEmptyMessage(WHAT_YQMP);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}
	/**
	 * Sends the user and contract details with the two reminder days. Its response is handled
	 * under WHAT_SEND_USERID.
	 */
	private void sendUserid(final String type,final String userid,final String user_code,
			final String device_id,final int hktx_date,final int yqtx_date,final String bank,
			final String bank_card,final String dkhtbh){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					json = mHttpService.sendUserid(type,userid,user_code,device_id,hktx_date,yqtx_date,bank,bank_card,dkhtbh);
					handler.sendEmptyMessage(WHAT_SEND_USERID);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}
	
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * that thread and may touch views, toasts and the dialog.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Any failed call ends the chain. It removes the stored user_code and clears both
			// contract strings so nothing stale is reused.
			case WHAT_EXCE:
				Toast.makeText(LoginActivity.this, "接口异常，请稍后再试", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
				SharedPreferencesUtil.remove(getApplicationContext(), "user_code");
				htbhs="";htbh="";
				break;
			case WHAT_HTBH:
				try {
					htbhs="";
					// On a non-zero status, every result element adds its htbh plus a comma, and
					// the first element also supplies yhkr, dkffyx, cchkzh, htbh and dkye. For
					// example, contracts A and B build "A,B,", and the substring trims it to
					// "A,B".
					if(json.getInt("status")!=0){
						System.out.println("json=="+json);
						JSONArray jsonArray=json.getJSONArray("result");
						for(int i=0;i<jsonArray.length();i++){
							JSONObject contactOjb = (JSONObject) jsonArray.get(i);
							if(i==0){
								yhkr=contactOjb.getString("yhkr");
								dkffyx=contactOjb.getString("dkffyx");
								cchkzh=contactOjb.getString("cchkzh");
								htbh=contactOjb.getString("htbh");
								dkye=contactOjb.getString("dkye");
							}
							htbhs+=contactOjb.getString("htbh")+",";
						}
						htbhs=htbhs.substring(0,htbhs.length()-1);
						SharedPreferencesUtil.putString(getApplicationContext(), "htbhs", htbhs);
					
					}else{
						// On status 0, an empty htbhs is stored. A result of "999" stops the chain
						// here; any other result continues to sendUserid with the field values as
						// they stand.
						SharedPreferencesUtil.putString(getApplicationContext(), "htbhs", htbhs);
						if(json.getString("result").equals("999")){
							Toast.makeText(LoginActivity.this,"网络异常,请稍后再试!" , Toast.LENGTH_SHORT).show();
							loadingDialog.dismiss();
							break;
						}
					}
					
					// These values are persisted for other screens before the reminder request is
					// sent.
					SharedPreferencesUtil.putString(getApplicationContext(), "id", id);
					SharedPreferencesUtil.putString(getApplicationContext(), "user_name", user_name);
					SharedPreferencesUtil.putString(getApplicationContext(), "user_code", user_code);
					SharedPreferencesUtil.putString(getApplicationContext(), "card_id", card_id);
					SharedPreferencesUtil.putString(getApplicationContext(), "yhkr", yhkr);
					String device_id = SharedPreferencesUtil.getString(getApplicationContext(), "device_id");
					int hktx_date = 0;
					int yqtx_date = 0;
					// Reminder days are derived from yhkr; let D be Utils.getDayByMonth(). With
					// yhkr "15" and D 30, hktx_date is 13 and D−15=15≥2 gives yqtx_date 17. With
					// yhkr "1", hktx_date is D−1, and with yhkr "2" it is D. With yhkr 29 or 30
					// and D 30, yqtx_date is 1 or 2. A yhkr above D leaves yqtx_date 0, as does an
					// empty or "0" yhkr for both days.
					if(!yhkr.equals("")&&!yhkr.equals("0")){
						if(Integer.parseInt(yhkr)==1){
							hktx_date = Utils.getDayByMonth()-1;
						}else if(Integer.parseInt(yhkr)==2){
							hktx_date = Utils.getDayByMonth();
						}else{
							hktx_date = Integer.parseInt(yhkr)-2;
						}
						if(Utils.getDayByMonth()-Integer.parseInt(yhkr)>=2){
							yqtx_date = Integer.parseInt(yhkr)+2;
						}else if(Utils.getDayByMonth()-Integer.parseInt(yhkr)==1){
							yqtx_date = 1;
						}else if(Utils.getDayByMonth()-Integer.parseInt(yhkr)==0){
							yqtx_date = 2;
						}
					}		
					// A balance of exactly "0.00" sends zero days and "0" as the contract instead
					// of the computed values.
					if(dkye.equals("0.00")){//结清后要删除提醒
						sendUserid("senduserid",id,user_code,device_id,0,0,dkffyx,cchkzh,"0");
					}else{
						sendUserid("senduserid",id,user_code,device_id,hktx_date,yqtx_date,dkffyx,cchkzh,htbh);
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					Toast.makeText(LoginActivity.this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
					SharedPreferencesUtil.remove(getApplicationContext(), "user_code");
					htbhs="";htbh="";
					e.printStackTrace();
				}
				break;
			// Only status 1 counts as a successful login. It stores the four user fields and, when
			// user_code is non-empty, starts LoanInfo for card_id. Every other status shows the
			// wrong-credentials toast.
			case WHAT_SUCCESS:
				try {
					int status = json.getInt("status");
					if (status == 1) {
						JSONObject result = json.getJSONObject("result");
						user_code= result.getString("user_code");
						card_id= result.getString("card_id");
						id= result.getString("id");
						user_name= result.getString("user_name");
						if(!user_code.equals("")&&user_code!=null){
							loadData("138",card_id);
						}else{
							Toast.makeText(LoginActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
							loadingDialog.dismiss();	
						}
					}else  {
						Toast.makeText(LoginActivity.this, "账号或密码有误", Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					Toast.makeText(LoginActivity.this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
					SharedPreferencesUtil.remove(getApplicationContext(), "user_code");
					htbhs="";htbh="";
					e.printStackTrace();
				}
				break;
			// Final step of the chain: the dialog is dismissed, then the screen is routed, then
			// the yqMP count is stored.
			case WHAT_YQMP:
				try {
					loadingDialog.dismiss();
					
					// Routing table. Each matched tab opens its activity with user_code (card_id
					// for the loan-info screen), and some also pass type "ZC". The about tab just
					// closes this screen, and the answer tab opens AddAQActivity with no extras.
					if(itemText.equals(getResources().getString(R.string.tabhost_personal_act_del))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.putExtra("type", "ZC");
						intent.setClass(LoginActivity.this, PersonalActDelActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_entrust_ext_info))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.setClass(LoginActivity.this, EntrustExtInfoActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_convention_ext_info))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.setClass(LoginActivity.this, ConventionExtInfoActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_loan_info))){
						Intent intent = new Intent();
						intent.putExtra("card_id", card_id);
						intent.setClass(LoginActivity.this, PersonalLoanInfoActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_repay_del))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.setClass(LoginActivity.this, PersonalRepayDelActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_overdue_del))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.putExtra("type", "ZC");
						intent.setClass(LoginActivity.this, PersonalOverdueDelActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_repay_plan))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.putExtra("type", "ZC");
						intent.setClass(LoginActivity.this, PersonalRepayPlanActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_loan_plan_slt))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.setClass(LoginActivity.this, LoanPlanSltActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_basic_info))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.setClass(LoginActivity.this, PersonalBasicInfoActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_data))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.setClass(LoginActivity.this, PersonalDataActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_amend_password))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.setClass(LoginActivity.this, AmendPasswordActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_online_aq))){
						Intent intent = new Intent();
						intent.putExtra("user_code", user_code);
						intent.putExtra("type", "ZC");
						intent.setClass(LoginActivity.this, OnLineAQActivity.class);
						startActivity(intent);
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_about))){
						finish();
					}else if(itemText.equals(getResources().getString(R.string.tabhost_ans_ques_reply))){
						
						startActivity(new Intent(LoginActivity.this, AddAQActivity.class));
						finish();
					}
					
					// finish() does not return from this method, so the count is still stored
					// after routing. It is 0 when status is 0, otherwise the length of the result
					// array.
					if(json.getInt("status")==0){
						SharedPreferencesUtil.putInt(getApplicationContext(), "yqMP", 0);
					}else{
						SharedPreferencesUtil.putInt(getApplicationContext(), "yqMP", json.getJSONArray("result").length());
					}
					
				} catch (JSONException e) {
					loadingDialog.dismiss();
					Toast.makeText(LoginActivity.this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
					SharedPreferencesUtil.remove(getApplicationContext(), "user_code");
					htbhs="";htbh="";
					e.printStackTrace();
				}
				break;
				case WHAT_SEND_USERID:
					try {
						// Status 0 ends the chain with a network-error toast.
						if(json.getInt("status")==0){
							Toast.makeText(LoginActivity.this,"网络异常,请稍后再试!" , Toast.LENGTH_SHORT).show();
							loadingDialog.dismiss();
						}else{
							if(!htbhs.equals("")){
								// Requests LoanSlt for the first contract in htbhs, from the first
								// of January of the current year ("yyyy-01-01") to today
								// ("yyyy-MM-dd").
								loadMP("145",Arrays.asList(htbhs.split(",")).get(0).toString(),Utils.getCurrentTime("yyyy")+"-01-01",Utils.getCurrentTime("yyyy-MM-dd"));
							}else{
								// With no contracts, LoanSlt is skipped and routing happens here.
								// It uses the same table as WHAT_YQMP, but yqMP and LoginYqMp are
								// left unchanged.
								loadingDialog.dismiss();
								if(itemText.equals(getResources().getString(R.string.tabhost_personal_act_del))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.putExtra("type", "ZC");
									intent.setClass(LoginActivity.this, PersonalActDelActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_entrust_ext_info))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.setClass(LoginActivity.this, EntrustExtInfoActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_convention_ext_info))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.setClass(LoginActivity.this, ConventionExtInfoActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_loan_info))){
									Intent intent = new Intent();
									intent.putExtra("card_id", card_id);
									intent.setClass(LoginActivity.this, PersonalLoanInfoActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_repay_del))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.setClass(LoginActivity.this, PersonalRepayDelActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_overdue_del))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.putExtra("type", "ZC");
									intent.setClass(LoginActivity.this, PersonalOverdueDelActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_repay_plan))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.putExtra("type", "ZC");
									intent.setClass(LoginActivity.this, PersonalRepayPlanActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_loan_plan_slt))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.setClass(LoginActivity.this, LoanPlanSltActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_basic_info))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.setClass(LoginActivity.this, PersonalBasicInfoActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_personal_data))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.setClass(LoginActivity.this, PersonalDataActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_amend_password))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.setClass(LoginActivity.this, AmendPasswordActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_online_aq))){
									Intent intent = new Intent();
									intent.putExtra("user_code", user_code);
									intent.putExtra("type", "ZC");
									intent.setClass(LoginActivity.this, OnLineAQActivity.class);
									startActivity(intent);
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_about))){
									finish();
								}else if(itemText.equals(getResources().getString(R.string.tabhost_ans_ques_reply))){
									
									startActivity(new Intent(LoginActivity.this, AddAQActivity.class));
									finish();
								}
								
							}
						}
					} catch (JSONException e) {
						// A malformed reply is cleaned up as in the other branches: dialog closed,
						// stored user_code removed, contract strings reset.
						loadingDialog.dismiss();
						Toast.makeText(LoginActivity.this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
						SharedPreferencesUtil.remove(getApplicationContext(), "user_code");
						htbhs="";htbh="";
						e.printStackTrace();
					}
					break;
			}
		}		
	};
}
