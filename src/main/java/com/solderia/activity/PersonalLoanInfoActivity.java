/*
 * Shows the details of one of the user's loans, picked from a list of contract numbers kept in
 * shared preferences. onCreate may first show an overdue reminder dialog driven by stored counts,
 * and init binds the views and fills the spinner only after that dialog is settled. Each spinner
 * selection calls loadData, which runs the HTTP request on a worker thread and posts a message to
 * handler, which then updates the views on the main thread. The worker and handler share the json
 * field, jkhtbh holds the current selection, and rs defers init until the user returns from the
 * overdue screen.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贷款信息
 */
public class PersonalLoanInfoActivity extends Activity implements AdapterView.OnItemSelectedListener {

	private Spinner loan_info_spinner;
	private TextView tv_htbh, tv_zgzh, tv_xm, tv_sfzhm, tv_dkje, tv_dknx, tv_fkrq, tv_yhkr, tv_hkfs, tv_sfzhdk,
			tv_cchkzh, tv_wttqy, tv_dkye, tv_jqrq, tv_yhbj, tv_yhlx, tv_dkffyx, tv_remind, tv_yq_num;
	private LinearLayout linearlayout_loaninfo;
	private ScrollView sv_loaninfo;
	private TextView nodata_loaninfo;
	/**
	 * Written by the worker thread in loadData and read by handler only after the WHAT_SUCCESS
	 * message that follows the assignment.
	 */
	private JSONObject json;
	private UserHttpService mHttpService;
	private static final int WHAT_SUCCESS = 1;
	private static final int WHAT_EXCE = -1;
	private ArrayAdapter<String> adapter;
	private List<String> htbhs = new ArrayList<String>();
	private CustomDialog loadingDialog, // 加载时提示
			versionWindow; // 逾期提醒框
	/**
	 * Contract number currently selected in the spinner; handler fills the fields from the result
	 * entry whose "htbh" equals it.
	 */
	private String card_id, jkhtbh = "";
	private ImageView loan_info__titlebar_back;
	private Button btn_hl, btn_ck;
	/**
	 * Set to 1 when the user opens overdue details from the reminder, because that path skips
	 * init; onResume then runs init and resets it.
	 */
	private int rs = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_loan_info);
		ExitApplication.getInstance().addActivity(this);
		// 逾期笔数提醒
		if (SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") != 0) {
			if (SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp") == 1) {
				// Not cancelable, so the user must press one of the two buttons, and init waits
				// for that choice.
				versionWindow = new CustomDialog(250, LayoutParams.WRAP_CONTENT, R.layout.overdue_dialog,
						R.style.Theme_dialog, this);
				versionWindow.setCancelable(false);
				tv_yq_num = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
				btn_hl = (Button) versionWindow.findViewById(R.id.btn_hl);
				btn_ck = (Button) versionWindow.findViewById(R.id.btn_ck);
				tv_yq_num.setText(String.valueOf(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")));

				btn_hl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The ignore button builds the page right away.
						SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
						init();
						versionWindow.dismiss();

					}
				});
				btn_ck.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						versionWindow.dismiss();
						// Here init is not called; onResume does it after the overdue screen is
						// closed.
						rs = 1;
						SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
						startActivity(new Intent(PersonalLoanInfoActivity.this, PersonalOverdueDelActivity.class)
								.putExtra("type", "ZC"));
					}
				});
				versionWindow.show();
			} else
				init();
		} else {
			init();
		}

	}

	/**
	 * view加载
	 */
	private void init() {
		nodata_loaninfo = (TextView) findViewById(R.id.nodata_loaninfo);
		linearlayout_loaninfo = (LinearLayout) findViewById(R.id.linearlayout_loaninfo);
		sv_loaninfo = (ScrollView) findViewById(R.id.sv_loaninfo);
		loan_info__titlebar_back = (ImageView) findViewById(R.id.loan_info__titlebar_back);
		loan_info__titlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// "htbhs" holds comma-separated contract numbers, so "A1,B2" gives two spinner entries; an
		// empty string shows the no-data view and leaves the spinner, the dialog and the text
		// fields unset.
		if (SharedPreferencesUtil
				.getString(getApplicationContext(), "htbhs").equals("")) {
			nodata_loaninfo.setVisibility(View.VISIBLE);
			linearlayout_loaninfo.setVisibility(View.GONE);
			sv_loaninfo.setVisibility(View.GONE);
		} else {
			htbhs = Arrays.asList(SharedPreferencesUtil
							.getString(getApplicationContext(),
									"htbhs").split(","));
			// Created only in this branch; loadData depends on it and is reached only through the
			// spinner listener set up just below.
			loadingDialog = new CustomDialog(this);
			loadingDialog.setCanceledOnTouchOutside(false);
			loan_info_spinner = (Spinner) findViewById(R.id.loan_info_spinner);
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, htbhs);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			loan_info_spinner.setAdapter(adapter);
			// Android reports the spinner's initial selection to this listener, so the first
			// item's data loads without user action.
			loan_info_spinner.setOnItemSelectedListener(PersonalLoanInfoActivity.this);

			tv_htbh = (TextView) findViewById(R.id.tv_htbh);
			tv_zgzh = (TextView) findViewById(R.id.tv_zgzh);
			tv_xm = (TextView) findViewById(R.id.tv_xm);
			tv_sfzhm = (TextView) findViewById(R.id.tv_sfzhm);
			tv_dkje = (TextView) findViewById(R.id.tv_dkje);
			tv_dknx = (TextView) findViewById(R.id.tv_dknx);
			tv_fkrq = (TextView) findViewById(R.id.tv_fkrq);
			tv_yhkr = (TextView) findViewById(R.id.tv_yhkr);
			tv_hkfs = (TextView) findViewById(R.id.tv_hkfs);
			tv_sfzhdk = (TextView) findViewById(R.id.tv_sfzhdk);
			tv_cchkzh = (TextView) findViewById(R.id.tv_cchkzh);
			tv_wttqy = (TextView) findViewById(R.id.tv_wttqy);
			tv_dkye = (TextView) findViewById(R.id.tv_dkye);
			tv_jqrq = (TextView) findViewById(R.id.tv_jqrq);
			tv_yhbj = (TextView) findViewById(R.id.tv_yhbj);
			tv_yhlx = (TextView) findViewById(R.id.tv_yhlx);
			tv_dkffyx = (TextView) findViewById(R.id.tv_dkffyx);
			tv_remind = (TextView) findViewById(R.id.tv_remind);
			// Passed to the service as its sfzh argument on every selection.
			card_id = getIntent().getStringExtra("card_id");
		}
	}
	/**
	 * (重写)界面onResume控制
	 */
	@Override
	protected void onResume() {
		// 从逾期详情返回后重新加载界面
		if (rs == 1) {
			// Reset first so a later resume does not rebuild the views again.
			rs = 0;
			init();
		}
		super.onResume();
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The request carries only type "138" and the card id, not the contract number; the chosen
		// contract is picked from the response in handler.
		jkhtbh = arg0.getItemAtPosition(arg2).toString();
		System.out.println(jkhtbh);
		loadData("138", card_id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * 贷款信息网络请求
	 */
	private void loadData(final String type, final String sfzh) {
		// The dialog stays visible until handler dismisses it on success, failure or a JSON error.
		loadingDialog.show(); // 显示提示
		// A new service object is made per request; the call runs on a separate thread so the
		// network work stays off the main thread.
		mHttpService = new UserHttpService(PersonalLoanInfoActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 调取接口开始
					json = mHttpService.LoanInfo(type, sfzh);

					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					// Any exception from the call, not only network errors, ends up as the generic
					// error toast.
					handler.sendEmptyMessage(WHAT_EXCE);

				}
			}
		}).start();
	}

	/**
	 * 用handler进行ui的修改
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SUCCESS: // 成功数据返回
				try {
					loadingDialog.dismiss();
					// Status 0 means no loan array: result "400" shows the no-data view, "999"
					// shows a toast, and any other result changes nothing; a nonzero status means
					// "result" is an array of loans.
					if (json.getInt("status") == 0) {
						if (json.getString("result").equals("400")) {
							nodata_loaninfo.setVisibility(View.VISIBLE);
							linearlayout_loaninfo.setVisibility(View.GONE);
							sv_loaninfo.setVisibility(View.GONE);
						} else if (json.getString("result").equals("999")) {
							Toast.makeText(PersonalLoanInfoActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
						}
					} else {
						tv_remind.setVisibility(View.VISIBLE);// 显示提醒
						JSONArray result = json.getJSONArray("result");
						// Every entry is checked; if none matches jkhtbh, the fields keep their
						// earlier text, and if several match, the last one is shown.
						for (int i = 0; i < result.length(); i++) {
							JSONObject jo = (JSONObject) result.get(i);
							if (jkhtbh.equals(jo.getString("htbh"))) {
								System.out.println("htbh" + jo.getString("htbh"));
								System.out.println("jkhtbh" + jkhtbh);
								tv_htbh.setText("合同编号 : " + jo.getString("htbh"));
								tv_zgzh.setText("职工账号 : " + jo.getString("zgzh"));
								tv_xm.setText("贷款人姓名 : " + jo.getString("xm"));
								tv_sfzhm.setText("身份证号码 : " + jo.getString("sfzhm"));
								tv_dkje.setText("贷款金额 : " + jo.getString("dkje"));
								tv_dknx.setText("贷款年限 : " + jo.getString("dknx"));
								tv_fkrq.setText("放款日期 : " + jo.getString("fkrq"));
								tv_yhkr.setText("月还款日 : " + jo.getString("yhkr"));
								tv_hkfs.setText("还款方式 : " + jo.getString("hkfs"));
								tv_sfzhdk.setText("是否组合贷款 : " + jo.getString("sfzhdk"));
								tv_cchkzh.setText("储蓄还款账户 : " + jo.getString("cchkzh"));
								tv_wttqy.setText("委托提取月 : " + jo.getString("wttqy"));
								tv_dkye.setText("贷款余额 : " + jo.getString("dkye"));
								tv_jqrq.setText("结清日期 : " + jo.getString("jqrq"));
								tv_yhbj.setText("已还本金 : " + jo.getString("yhbj"));
								tv_yhlx.setText("已还利息 : " + jo.getString("yhlx"));
								tv_dkffyx.setText("贷款发放银行 : " + jo.getString("dkffyx"));
							}
						}
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
					Toast.makeText(PersonalLoanInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}
				break;
			case WHAT_EXCE: // 接口异常处理
				// Views keep whatever they showed before the failed request.
				loadingDialog.dismiss();
				Toast toast = Toast.makeText(PersonalLoanInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast.show();
				break;

			}
		}
	};

}
