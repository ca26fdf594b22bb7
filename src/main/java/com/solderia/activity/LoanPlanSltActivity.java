/*
 * Shows the progress of a loan application for one contract number chosen from a spinner. onCreate
 * first checks two stored preference values and, when an overdue count is pending, shows a
 * blocking dialog whose buttons either run init at once or open the overdue detail screen and
 * leave init to onResume through the rs flag. init builds the spinner from the comma-separated
 * "htbhs" preference, and each selection runs loadData. loadData's worker thread posts the reply
 * to handler, which recolors the progress steps on the UI thread. The loading dialog is shared by
 * loadData and handler and exists only once init has found contract numbers.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanPlanSltActivity extends Activity implements OnItemSelectedListener{
	private ImageView loan_planslt_titlebar_back;
	private TextView nodata_loanplanslt;
	private LinearLayout linearlayout_loanplanslt;
	private Spinner loan_plan_spinner;
	/**
	 * Contract numbers shown in the spinner; init replaces this with a fixed-size list backed by
	 * the split preference string, so entries cannot be added to it.
	 */
	private List<String> htbhs = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private CustomDialog loadingDialog;
	private UserHttpService mHttpService;
	/**
	 * Last reply handed to handler; it is only read inside handleMessage.
	 */
	private JSONObject json;
	private TextView tv_loanplan_swtj,tv_loanplan_zzsh,tv_loanplan_ytg,tv_loanplan_dkyff,tv_loanplan_wtg,tv_yq_num;
	private ImageView iv_loanplan_wtg,iv_loanplan_swtj,iv_loanplan_zzsh,iv_loanplan_ytg,iv_loanplan_dkyff;
	private RelativeLayout layout_loan_plan1,layout_loan_plan2;
	/** 成功判断使用的标志值 */
	private static final int WHAT_SUCCESS = 1;
	/**
	 * Overdue notice dialog, built only when the overdue check in onCreate passes.
	 */
	private CustomDialog versionWindow;
	private Button btn_hl,btn_ck;
	/** 失败判断使用的标志值 */
	private static final int WHAT_EXCE = -1;
	/**
	 * Set to 1 when the overdue detail screen is opened, so the next onResume runs init once and
	 * clears the flag; 0 means init needs no deferred run.
	 */
	private int rs = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_plan_slt);
		ExitApplication.getInstance().addActivity(this);
		// The notice shows only when the stored overdue count is non-zero and the login flag is 1.
		// Example: yqMP 3 with LoginYqMp 1 shows the dialog with "3"; yqMP 3 with LoginYqMp 0, or
		// yqMP 0, goes straight to init.
		if(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")!=0&&SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp")==1){
        	versionWindow = new CustomDialog(250,LinearLayout.LayoutParams.WRAP_CONTENT, R.layout.overdue_dialog,
        			R.style.Theme_dialog, LoanPlanSltActivity.this);
        	// The dialog is not cancelable, so the user must pick a button; a back press cannot
        	// close it and leave init unrun with the screen unbound.
        	versionWindow.setCancelable(false); 
			tv_yq_num = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
			btn_hl = (Button) versionWindow.findViewById(R.id.btn_hl);
			btn_ck = (Button) versionWindow.findViewById(R.id.btn_ck);
			tv_yq_num.setText(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")+"");
			btn_hl.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {	
					// Clearing the login flag keeps the notice from showing again on this screen
					// until the flag is set back to 1.
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					versionWindow.dismiss();
					init();
				}
			});	
			btn_ck.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					versionWindow.dismiss();
					// init is not called here; onResume picks up this flag when the user returns
					// from the detail screen.
					rs = 1;
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					startActivity(new Intent(LoanPlanSltActivity.this,PersonalOverdueDelActivity.class).putExtra("type", "ZC"));
				}
			});	
			versionWindow.show();
		}else{
			init();
		}
		
	}
	/**
	 * Binds the views and the back button, then either shows the no-data text or fills the
	 * spinner. It can run a second time from onResume, which rebinds every view and builds a new
	 * adapter and a new loading dialog.
	 */
	private void init(){
		nodata_loanplanslt = (TextView) findViewById(R.id.nodata_loanplanslt);
		linearlayout_loanplanslt = (LinearLayout) findViewById(R.id.linearlayout_loanplanslt);
		layout_loan_plan1 = (RelativeLayout) findViewById(R.id.layout_loan_plan1);
		layout_loan_plan2 = (RelativeLayout) findViewById(R.id.layout_loan_plan2);
		loan_planslt_titlebar_back = (ImageView) findViewById(R.id.loan_planslt_titlebar_back);
		loan_planslt_titlebar_back.setOnClickListener(new OnClickListener(){		
			@Override
			public void onClick(View arg0) {
				LoanPlanSltActivity.this.finish();	
			}		
		});	
		// An empty stored string means there are no contracts: only the no-data text stays
		// visible, and no spinner, dialog or request is set up.
		if(SharedPreferencesUtil.getString(getApplicationContext(), "htbhs").equals("")){
			nodata_loanplanslt.setVisibility(View.VISIBLE);
			linearlayout_loanplanslt.setVisibility(View.GONE);
			layout_loan_plan1.setVisibility(View.GONE);
			layout_loan_plan2.setVisibility(View.GONE);
		}else{
			// Example: "A1,B2" gives the entries A1 and B2 in that order. A trailing comma adds no
			// entry, because split drops trailing empty strings, and spaces are not trimmed.
			htbhs = Arrays.asList(SharedPreferencesUtil.getString(getApplicationContext(), "htbhs").split(","));
			// Created before the listener is attached, because loadData shows it and handler
			// dismisses it on every reply.
			loadingDialog = new CustomDialog(this);
		    loadingDialog.setCanceledOnTouchOutside(false); 
		    loan_plan_spinner = (Spinner) findViewById(R.id.loan_plan_spinner);
		    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, htbhs);
		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    loan_plan_spinner.setAdapter(adapter);  
		    // Once laid out, the spinner reports its first item as selected, so the first contract
		    // is queried without a tap.
		    loan_plan_spinner.setOnItemSelectedListener(this); 
		    tv_loanplan_swtj = (TextView) findViewById(R.id.tv_loanplan_swtj); 
		    tv_loanplan_zzsh = (TextView) findViewById(R.id.tv_loanplan_zzsh);
		    tv_loanplan_ytg = (TextView) findViewById(R.id.tv_loanplan_ytg);
		    tv_loanplan_dkyff = (TextView) findViewById(R.id.tv_loanplan_dkyff); 
		    tv_loanplan_wtg = (TextView) findViewById(R.id.tv_loanplan_wtg); 
		    iv_loanplan_wtg = (ImageView) findViewById(R.id.iv_loanplan_wtg);
		    iv_loanplan_swtj = (ImageView) findViewById(R.id.iv_loanplan_swtj);
		    iv_loanplan_zzsh = (ImageView) findViewById(R.id.iv_loanplan_zzsh);
		    iv_loanplan_ytg = (ImageView) findViewById(R.id.iv_loanplan_ytg);
		    iv_loanplan_dkyff = (ImageView) findViewById(R.id.iv_loanplan_dkyff);
		}
	}
	 @Override
		protected void onResume() {
			 // This runs on every resume, including the first one right after onCreate, where rs
			 // is still 0 so init is not repeated.
			 if(rs==1){
		        	rs = 0;
		        	init();
		        }
			super.onResume();
		}
	/**
	 * Runs on the thread that created the activity; each worker hands its own reply in its
	 * WHAT_SUCCESS message, which is put in json here.
	 */
	private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				String result;
				// Example: status 0 with result "400" shows the no-data toast, with "999" the
				// network toast, and any other result shows nothing.
				switch (msg.what) {
				case WHAT_SUCCESS:
					json = (JSONObject) msg.obj;
					try {
						// Dismissed before any key is read, so a reply missing "status" still
						// closes the dialog; the catch dismisses it again.
						loadingDialog.dismiss();	
						if(json.getInt("status")==0){
							if(json.getString("result").equals("400")){
								Toast.makeText(LoanPlanSltActivity.this, "无相关数据!", Toast.LENGTH_SHORT).show();	
							}else if(json.getString("result").equals("999")){
								Toast.makeText(LoanPlanSltActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();								
							}	
						}else{
							// A non-zero status carries a progress text that is trimmed and
							// matched exactly against five phrases; a text that matches none
							// leaves every step as it was.
							result =json.getString("result").toString().trim();										
							if(result.equals("您的贷款资料尚未提交")){
								// Each of the first four phrases marks one of the four steps in
								// layout_loan_plan1 blue with a highlight icon and resets the
								// other three to gray. The last step gets its own gray icon.
								tv_loanplan_swtj.setTextColor(getResources().getColor(R.color.blue));	
								iv_loanplan_swtj.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan2));
								tv_loanplan_zzsh.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_zzsh.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan1));
								tv_loanplan_ytg.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_ytg.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan1));
								tv_loanplan_dkyff.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_dkyff.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan4));
								layout_loan_plan1.setVisibility(View.VISIBLE);
								layout_loan_plan2.setVisibility(View.GONE);
							}else if(result.equals("资料已受理正在审核")){
								tv_loanplan_zzsh.setTextColor(getResources().getColor(R.color.blue));
								iv_loanplan_zzsh.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan2));
								tv_loanplan_swtj.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_swtj.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan1));
								tv_loanplan_ytg.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_ytg.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan1));
								tv_loanplan_dkyff.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_dkyff.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan4));
								layout_loan_plan1.setVisibility(View.VISIBLE);
								layout_loan_plan2.setVisibility(View.GONE);
							}else if(result.equals("您贷款申请已通过，请关注贷款银行")){
								tv_loanplan_ytg.setTextColor(getResources().getColor(R.color.blue));
								iv_loanplan_ytg.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan2));
								tv_loanplan_swtj.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_swtj.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan1));
								tv_loanplan_zzsh.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_zzsh.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan1));
								tv_loanplan_dkyff.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_dkyff.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan4));
								layout_loan_plan1.setVisibility(View.VISIBLE);
								layout_loan_plan2.setVisibility(View.GONE);
							}else if(result.equals("您的贷款已发放")){
								tv_loanplan_dkyff.setTextColor(getResources().getColor(R.color.blue));
								// The final step uses a different highlight icon from the first
								// three steps.
								iv_loanplan_dkyff.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan5));
								tv_loanplan_swtj.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_swtj.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan1));
								tv_loanplan_zzsh.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_zzsh.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan1));
								tv_loanplan_ytg.setTextColor(getResources().getColor(R.color.light_black));
								iv_loanplan_ytg.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan1));
								layout_loan_plan1.setVisibility(View.VISIBLE);
								layout_loan_plan2.setVisibility(View.GONE);
							}else if(result.equals("贷款申请未通过")){
								// The rejection phrase switches to the second layout and
								// highlights only its row; the four steps of the first layout are
								// not reset here.
								tv_loanplan_wtg.setTextColor(getResources().getColor(R.color.blue));
								iv_loanplan_wtg.setImageDrawable(getResources().getDrawable(R.drawable.loan_plan5));
								layout_loan_plan1.setVisibility(View.GONE);
								layout_loan_plan2.setVisibility(View.VISIBLE);
							}				
						}	
					} catch (JSONException e) {		
						loadingDialog.dismiss();
						e.printStackTrace();	
					}
					break;
				// Sent by the worker when the request throws, so no reply object is attached.
				case WHAT_EXCE:
					loadingDialog.dismiss();
					Toast toast = Toast.makeText(LoanPlanSltActivity.this,"网络异常，请稍后再试", Toast.LENGTH_SHORT);
					toast.show();
					break;
				}
			}
	};

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The selected spinner text is the contract number itself, which is sent with the fixed
		// type "196".
		String htbh =arg0.getItemAtPosition(arg2).toString();
		loadData("196",htbh);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {	
	}
	
	/**
	 * Creates a new service on each call and sends the reply from a background thread in its own
	 * message. Any exception becomes WHAT_EXCE, so the dialog is always dismissed.
	 */
	private void loadData(final String type,final String htbh) {
		// Shown on the calling thread before the worker starts; only handler closes it, on either
		// message.
		loadingDialog.show();
		mHttpService = new UserHttpService(this);		
		// The network call runs off the main thread, and its outcome comes back only through
		// handler.
		new Thread(new Runnable() {		
			@Override
			public void run() {
				try {
					JSONObject reply = mHttpService.LoanSlt(type, htbh);
					handler.sendMessage(handler.obtainMessage(WHAT_SUCCESS, reply));
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();		
	}
}
