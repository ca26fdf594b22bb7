/*
 * Shows and edits the profile of the user whose id is stored in SharedPreferences. On creation it
 * may first show a non-cancelable overdue dialog, and the views are bound and the profile fetched
 * by init() only after that dialog is left, either directly or on returning from the
 * overdue-details screen. Loading and saving each run a UserHttpService call on a background
 * thread, store the response in the shared json field and post a message code. The handler then
 * reads json on the main thread, dismisses the loading dialog and fills the form or shows a toast.
 */
package com.solderia.activity;

import android.app.Activity;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.api.AutoDatePickerDialog;
import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.utils.Utils;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataActivity extends Activity implements OnClickListener{
	
	
	
	private EditText et_user_name,et_email,et_birthday,   et_telphone,   et_mobile,   et_qq,    et_address,et_safe_answer;
	private TextView tv_nick_name,tv_user_code,tv_card_id,tv_company_name;
	private Button btn_data_update;
	private Spinner spinner_safe_question;
	private RadioGroup rg_sex;
	private RadioButton rb_nan,rb_nv,rb_baomi;
	/**
	 * Label text of the checked sex radio button, set by the group listener and sent unchanged on
	 * save; it stays "" until some button gets checked.
	 */
	private String sex ="";
	private ImageView data_titlebar_back;
	/**
	 * Field values captured at save time; user_name instead holds the name last loaded or last
	 * saved successfully, which is what a save compares against to detect a rename.
	 */
	private String id,user_code,username,birthday,telphone,mobile,email,qq,address,safe_question,safe_answer,user_name;
	private UserHttpService mHttpService;
	/**
	 * Last server response, written by a worker thread just before it posts a message and read by
	 * the handler when that message arrives.
	 */
	private JSONObject json;
	private ArrayAdapter<String> adapterSpinner;
	/**
	 * Order matters: the index of each question here must match the index the load handler passes
	 * to setSelection for the same text.
	 */
	private List<String> questions=new ArrayList<String>();
	/**
	 * Sent with each save: "0" when the user name equals the loaded one, "1" when it was changed.
	 */
	private String username_status = "0";
	private static final int WHAT_SAVE = 0;
	private static final int WHAT_SUCCESS = 1;
	private static final int WHAT_EXCE = -1;
	private CustomDialog loadingDialog;
	private CustomDialog versionWindow;
	
	private TextView tv_yq_num;
	private Button btn_hl,btn_ck;
	/**
	 * Set to 1 when the overdue-details screen is opened, so onResume knows to run init() on
	 * return; it is 0 in the onResume that follows onCreate.
	 */
	private int rs = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		ExitApplication.getInstance().addActivity(PersonalDataActivity.this);
		//弹出逾期提醒对话框
		if(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")!=0&&SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp")==1){
			// Shown only when the stored overdue count is non-zero and the login flag is 1; both
			// buttons reset the flag to 0, so the dialog won't appear again until the flag is set
			// back to 1.
			versionWindow = new CustomDialog(250, LayoutParams.WRAP_CONTENT, R.layout.overdue_dialog, R.style.Theme_dialog,
					PersonalDataActivity.this);
			// Not cancelable because init() runs only from the two buttons; dismissing any other
			// way would leave the form unbound and unloaded.
			versionWindow.setCancelable(false);
			tv_yq_num = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
			btn_hl = (Button) versionWindow.findViewById(R.id.btn_hl);
			btn_ck = (Button) versionWindow.findViewById(R.id.btn_ck);
			
			tv_yq_num.setText(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")+"");
			
			btn_hl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					// init() was skipped in onCreate for this path, so it must run here before the
					// form can be used.
					init();
					versionWindow.dismiss();
				}
			});
			btn_ck.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					versionWindow.dismiss();
					// Marks the pending init() for onResume, which runs when the user comes back
					// from the opened screen.
					rs = 1;
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					startActivity(new Intent(PersonalDataActivity.this,PersonalOverdueDelActivity.class).putExtra("type", "ZC"));
				}
			});
			versionWindow.show();
			
			
			
			
		}else{
			init();
		}
		
		
	}

	
	//初始化数据
	private void init(){
		
		// Must be created before loadData(), which shows it, and before any handler message, since
		// every branch dismisses it.
		loadingDialog = new CustomDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		
		user_code=getIntent().getStringExtra("user_code");
		
		et_user_name = (EditText)findViewById(R.id.et_user_name);
		tv_nick_name = (TextView)findViewById(R.id.tv_nick_name);
		
		rg_sex = (RadioGroup)findViewById(R.id.rg_sex);
		rb_nan = (RadioButton)findViewById(R.id.rb_nan);
		rb_nv = (RadioButton)findViewById(R.id.rb_nv);
		rb_baomi = (RadioButton)findViewById(R.id.rb_baomi);
		// Also fires when the load handler checks a button in code, so sex reflects the loaded
		// value even if the user never touches the group.
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				int radioButtonId = arg0.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				sex = rb.getText().toString();
			}
		});
				
		et_email = (EditText)findViewById(R.id.et_email);
		et_birthday = (EditText)findViewById(R.id.et_birthday);
		et_telphone = (EditText)findViewById(R.id.et_telphone);
		et_mobile = (EditText)findViewById(R.id.et_mobile);
		
		tv_user_code = (TextView)findViewById(R.id.tv_user_code);
		tv_card_id = (TextView)findViewById(R.id.tv_card_id);
		tv_company_name = (TextView)findViewById(R.id.tv_company_name);
				
		et_qq = (EditText)findViewById(R.id.et_qq);
		et_address = (EditText)findViewById(R.id.et_address);
						
		// Twelve fixed questions; the spinner displays this list, and a save sends the selected
		// text, not its index.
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
		//适配下拉框信息
		spinner_safe_question = (Spinner)findViewById(R.id.spinner_safe_question);
		adapterSpinner = new ArrayAdapter<String>(PersonalDataActivity.this, android.R.layout.simple_spinner_item, questions);
		adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_safe_question.setAdapter(adapterSpinner);
		
		et_safe_answer = (EditText)findViewById(R.id.et_safe_answer);
		btn_data_update = (Button)findViewById(R.id.btn_data_update);
		
		data_titlebar_back = (ImageView)findViewById(R.id.data_titlebar_back);
		//获取SharedPreferences中的id值
		id = SharedPreferencesUtil.getString(getApplicationContext(), "id");
		//加载
		loadData(id);
		// Listeners are attached after the load has started; the birthday field opens a date
		// picker instead of relying on typing.
		et_birthday.setOnClickListener(PersonalDataActivity.this);
		btn_data_update.setOnClickListener(PersonalDataActivity.this);
		
		data_titlebar_back.setOnClickListener(PersonalDataActivity.this);
	}
	@Override
	protected void onResume() {
		// Resets the flag before calling init() so a later resume does not rebind and reload
		// again.
		if(rs==1){
			rs=0;
			init();
		}
		super.onResume();
	}
	/**
	 * A no-argument Handler binds to the looper of the thread that creates it, here the main
	 * thread, so views can be updated from messages posted by the worker threads.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SAVE:
				try {
					loadingDialog.dismiss();
					// Status 1 means saved: the new name goes to SharedPreferences and into
					// user_name, so a second save with the same name sends "0". Status 2 means the
					// name is already taken; any other status is a generic failure.
					if(json.getInt("status")==1){
						//set username to SharedPreferences
						SharedPreferencesUtil.putString(getApplicationContext(), "user_name", username);
						user_name = username;
						//display prompt information
						Toast toast = Toast.makeText(PersonalDataActivity.this, "修改成功", Toast.LENGTH_SHORT);
						toast.show();
					}else if(json.getInt("status")==2){
						Toast.makeText(PersonalDataActivity.this, "该用户名已被注册!", Toast.LENGTH_SHORT).show();
					}else{
						Toast toast = Toast.makeText(PersonalDataActivity.this, "修改失败", Toast.LENGTH_SHORT);
						toast.show();
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			case WHAT_SUCCESS:
				try {
					loadingDialog.dismiss();
					// Status 0 means no data; every other status is treated as carrying a "result"
					// object, and a missing key throws JSONException, which only dismisses the
					// dialog.
					if(json.getInt("status")==0){//当查询数据为空时                               
						//display prompt information
						Toast toast = Toast.makeText(PersonalDataActivity.this, "无相关数据", Toast.LENGTH_SHORT);
						toast.show();
					}else{//查询数据不为空
						JSONObject result=json.getJSONObject("result");
						et_user_name.setText(result.getString("user_name"));
						user_name = result.getString("user_name");
						// Empty or the third label checks the third button; an unmatched value
						// checks none, leaving sex at its previous value.
						if(result.getString("sex").equals("男")){
							rb_nan.setChecked(true);
						}else if(result.getString("sex").equals("女")){
							rb_nv.setChecked(true);
						}else if(result.getString("sex").equals("保密")||result.getString("sex").equals("")){
							rb_baomi.setChecked(true);
						}
						tv_nick_name.setText(result.getString("nick_name"));
						et_email.setText(result.getString("email"));
						// Keeps only the first ten characters, the length of a yyyy-MM-dd date, so
						// any trailing part of the stored value is dropped.
						if(!result.getString("birthday").equals("")){
							et_birthday.setText(result.getString("birthday").substring(0,10));
						}else{
							et_birthday.setText(result.getString("birthday"));
						}
						
						et_telphone.setText(result.getString("telphone"));
						et_mobile.setText(result.getString("mobile"));
						tv_user_code.setText(result.getString("user_code"));
						tv_card_id.setText(result.getString("card_id"));
						tv_company_name.setText(result.getString("company_name"));
						et_qq.setText(result.getString("qq"));
						et_address.setText(result.getString("address"));
						// Maps the stored question text to its position in questions; an empty
						// value selects index 0, and an unmatched value leaves the spinner's
						// current selection.
						if(result.getString("safe_question").equals("你的籍贯？")||result.getString("safe_question").equals("")){
							spinner_safe_question.setSelection(0);
						}else if(result.getString("safe_question").equals("你的出生年月？")){
							spinner_safe_question.setSelection(1);
						}else if(result.getString("safe_question").equals("你的工作单位？")){
							spinner_safe_question.setSelection(2);
						}else if(result.getString("safe_question").equals("你的出生地是？")){
							spinner_safe_question.setSelection(3);
						}else if(result.getString("safe_question").equals("你高中班主任名字是？")){
							spinner_safe_question.setSelection(4);
						}else if(result.getString("safe_question").equals("你小学班主任名字是？")){
							spinner_safe_question.setSelection(5);
						}else if(result.getString("safe_question").equals("你父亲的姓名是？")){
							spinner_safe_question.setSelection(6);
						}else if(result.getString("safe_question").equals("你母亲的年龄是？")){
							spinner_safe_question.setSelection(7);
						}else if(result.getString("safe_question").equals("你配偶的名字是？")){
							spinner_safe_question.setSelection(8);
						}else if(result.getString("safe_question").equals("你的工号是？")){
							spinner_safe_question.setSelection(9);
						}else if(result.getString("safe_question").equals("你配偶的职业是？")){
							spinner_safe_question.setSelection(10);
						}else if(result.getString("safe_question").equals("你母亲的职业是？")){
							spinner_safe_question.setSelection(11);
						}
						et_safe_answer.setText(result.getString("safe_answer"));
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			// Reached from both loadData() and saveInfo() whenever the service call throws, so the
			// message does not tell which request failed.
			case WHAT_EXCE:
				loadingDialog.dismiss();
				Toast toast = Toast.makeText(PersonalDataActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.data_titlebar_back:
			finish();
			break;
		case R.id.et_birthday: 
			// With no birthday entered, the picker opens on today's date, otherwise on the entered
			// date; either way the month is shifted to the 0-based value that DatePicker expects.
			if(et_birthday.getText().toString().equals("")){
				String date=Utils.getCurrentTime("yyyy-MM-dd");
				int years=Utils.getYear(date);
				int months=Utils.getMonth(date)-1;
				int days=Utils.getDay(date);
				final AutoDatePickerDialog ksrqDialog=new AutoDatePickerDialog(this,new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
						// onDateSet supplies a 0-based month, so +1 converts it back: picking
						// March arrives as 2 and is written as month 3.
						et_birthday.setText(Utils.getDate(year, monthOfYear+1, dayOfMonth));
					}
				},years,months,days);
				ksrqDialog.show();
			}else{
				final AutoDatePickerDialog ksrqDialog=new AutoDatePickerDialog(this,new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
						et_birthday.setText(Utils.getDate(year, monthOfYear+1, dayOfMonth));
					}
				},
				Utils.getYear(et_birthday.getText().toString()),
				Utils.getMonth(et_birthday.getText().toString())-1,
				Utils.getDay(et_birthday.getText().toString()));
				ksrqDialog.show();
			}
			break;
			
		case R.id.btn_data_update: //修改保存按钮
			// Without a stored id the button does nothing, with no toast.
			if(id!=null&&!id.equals("")){
				username = et_user_name.getText().toString().trim();
				birthday = et_birthday.getText().toString().trim();
				telphone = et_telphone.getText().toString().trim();
				mobile = et_mobile.getText().toString().trim();
				email = et_email.getText().toString().trim();
				qq = et_qq.getText().toString().trim();
				address = et_address.getText().toString().trim();
				// The question text itself is sent, which is why the load handler maps text back
				// to an index.
				safe_question = spinner_safe_question.getSelectedItem().toString().trim();
				safe_answer = et_safe_answer.getText().toString().trim();
				//判断用户名是否被修改
				if(username.equals("")){
					Toast.makeText(PersonalDataActivity.this, "请填写用户名!", Toast.LENGTH_SHORT).show();
					// Leaves the switch, so no save happens and the remaining checks are skipped.
					break;
				}else if(username.equals(user_name)){
					username_status = "0";
				}else{
					username_status = "1";
				}
				// Checks run in this order and only the first failure is shown; birthday,
				// telephone, QQ and address may be empty.
				if(mobile.equals("")){
					Toast.makeText(PersonalDataActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
				}else if(email.equals("")){
					Toast.makeText(PersonalDataActivity.this, "请填写Email", Toast.LENGTH_SHORT).show();
				}else if(!Utils.isEmail(email)){
					Toast.makeText(PersonalDataActivity.this, "Email格式有误", Toast.LENGTH_SHORT).show();
				}else if(safe_answer.equals("")){
					Toast.makeText(PersonalDataActivity.this, "请填写密保答案", Toast.LENGTH_SHORT).show();
				}else{
					saveInfo(id, username, sex, birthday, telphone, mobile, email, qq, address, safe_question, safe_answer,username_status);
				}
			}
			break;
		}
	}

	//查询数据
	private void loadData(final String id){
		// Shown on the main thread before the worker starts; the handler dismisses it whichever
		// message comes back.
		loadingDialog.show();
		mHttpService = new UserHttpService(PersonalDataActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception, including a network failure, becomes WHAT_EXCE, and json
					// keeps its previous value.
					json = mHttpService.getPersonData(id);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}

	//保存个人信息修改
	private void saveInfo(final String id,final String username,final String sex,final String birthday,
			final String telphone,final String mobile,final String email,
			final String qq,final String address,final String safe_question,final String safe_answer,final String username_status){
		loadingDialog.show();
		// A new service instance is created for each request instead of reusing the one from
		// loadData().
		mHttpService = new UserHttpService(PersonalDataActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Arguments are the final copies taken in onClick, so later edits to the form
					// cannot change what this request sends.
					json = mHttpService.savePersonData(id, username, sex,birthday, telphone, mobile, 
							email, qq, address, safe_question, safe_answer,username_status);
					handler.sendEmptyMessage(WHAT_SAVE);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}
}
