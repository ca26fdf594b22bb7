/*
 * Shows the overdue repayment records for the contract numbers saved in shared preferences under
 * "htbhs", with a filter popup for choosing a contract and a date range. init builds the views
 * and, when saved contracts exist, starts the first load. loadData runs the query on a background
 * thread, stores the reply in the json field and posts WHAT_SUCCESS or WHAT_EXCE to handler, which
 * fills list and the total on the main thread. onClick handles back navigation, the popup, both
 * date pickers and the query button, which clears list and reloads.
 */
package com.solderia.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.adapter.OverdueDelAdapter;
import com.solderia.api.AutoDatePickerDialog;
import com.solderia.api.ExitApplication;
import com.solderia.api.QuickAction;
import com.solderia.entity.OverdueDel;
import com.solderia.httpservice.UserHttpService;
import com.solderia.utils.Utils;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalOverdueDelActivity extends Activity implements View.OnClickListener {
	/**
	 * A new service instance is assigned on every loadData call, so this field only holds the most
	 * recent one.
	 */
	private UserHttpService mHttpService;
	// 返回对象
	private JSONObject json;
	private Button btnSlt, btn_ck, btn_hl;
	private TextView tv_yq_num, tv_overdue_hj_num, overdue_slt_right,
			nodata_overdue;
	private ListView overdue_del_listview;
	private RelativeLayout layout_slt_title;
	// 子数据
	private List<OverdueDel> list = new ArrayList<OverdueDel>();
	/**
	 * Filled by splitting the comma-separated preference string, so "A1,B2" gives two spinner
	 * entries. Arrays.asList returns a fixed-size list, so entries cannot be added or removed
	 * later.
	 */
	private List<String> htbhs = new ArrayList<String>();
	/**
	 * Popup whose root view holds the contract spinner, both date fields and the query button; it
	 * is shown anchored to layout_slt_title.
	 */
	private QuickAction mQuickAction;
	private Spinner spinnerLoan;
	// 日历控件
	private EditText etKsrq, etJsrq;
	private OverdueDelAdapter adapter;
	private ArrayAdapter<String> adapterSpinner;
	private ImageView overdue_del_titlebar_back, overdue_slt_right_left;
	private CustomDialog loadingDialog;
	private CustomDialog versionWindow;
	private LinearLayout linearlayout_overdue;
	/**
	 * Message codes that the worker thread posts to handler, one for a reply and one for any
	 * exception.
	 */
	private static final int WHAT_SUCCESS = 1;
	private static final int WHAT_EXCE = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_overdue_del);
		ExitApplication.getInstance().addActivity(this);
		init();
	}

	private void init() {
		// "LoginYqMp" is reset to 0 each time this screen is created.
		SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
		nodata_overdue = (TextView) findViewById(R.id.nodata_overdue);
		linearlayout_overdue = (LinearLayout) findViewById(R.id.linearlayout_overdue);
		overdue_del_titlebar_back = (ImageView) findViewById(R.id.overdue_del_titlebar_back);
		overdue_del_titlebar_back.setOnClickListener(this);
		// With no saved contracts only the no-data text is shown, and the list, adapter, dialog
		// and popup are never created. The back arrow is then the only click listener set.
		if (SharedPreferencesUtil.getString(getApplicationContext(), "htbhs")
				.equals("")) {
			nodata_overdue.setVisibility(View.VISIBLE);
		} else {
			htbhs = Arrays.asList(SharedPreferencesUtil.getString(
					getApplicationContext(), "htbhs").split(","));
			loadingDialog = new CustomDialog(this);
			loadingDialog.setCanceledOnTouchOutside(false);
			overdue_del_listview = (ListView) findViewById(R.id.overdue_del_listview);
			adapter = new OverdueDelAdapter(this, list);// 子适配器
			overdue_del_listview.setAdapter(adapter);
			layout_slt_title = (RelativeLayout) findViewById(R.id.layout_slt_title);
			overdue_slt_right = (TextView) findViewById(R.id.overdue_slt_right);
			overdue_slt_right_left = (ImageView) findViewById(R.id.overdue_slt_right_left);
			overdue_slt_right.setVisibility(View.VISIBLE);
			overdue_slt_right_left.setVisibility(View.VISIBLE);
			overdue_slt_right.setOnClickListener(this);
			tv_overdue_hj_num = (TextView) findViewById(R.id.tv_overdue_hj_num);
			mQuickAction = new QuickAction(this, R.layout.loan_slt);
			spinnerLoan = (Spinner) mQuickAction.getmRootView().findViewById(
					R.id.spinner_repay_del);
			adapterSpinner = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, htbhs); // 创建声明适配器
			adapterSpinner
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 创建数组适配器的下拉菜单风格。
			spinnerLoan.setAdapter(adapterSpinner);
			etKsrq = (EditText) mQuickAction.getmRootView().findViewById(
					R.id.et_repay_del_ksrq);
			etJsrq = (EditText) mQuickAction.getmRootView().findViewById(
					R.id.et_repay_del_jsrq);
			btnSlt = (Button) mQuickAction.getmRootView().findViewById(
					R.id.btn_repay_del);
			// The default range runs from January 1 of the current year to today, both as
			// yyyy-MM-dd text.
			etKsrq.setText(Utils.getCurrentTime("yyyy") + "-01-01");
			etJsrq.setText(Utils.getCurrentTime("yyyy-MM-dd"));
			etKsrq.setOnClickListener(this);
			etJsrq.setOnClickListener(this);
			btnSlt.setOnClickListener(this);
			// The first query uses the spinner's default selection, the first contract, together
			// with the default range; "145" is passed unchanged as the type argument.
			loadData("145", spinnerLoan.getSelectedItem().toString(),
					etKsrq.getText().toString(), etJsrq.getText().toString());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only Back is handled here. It needs the "type" extra to be present, or equals fails on
		// null. Coming from "TX", the user is sent to MainActivity's account page instead of the
		// previous screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getStringExtra("type").equals("TX")) {
			Intent intent = new Intent();
			intent.setClass(PersonalOverdueDelActivity.this,
					MainActivity.class);
			intent.putExtra("backtype", "account");
			startActivity(intent);
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	// 异步加载数据
	private void loadData(final String type, final String htbh,
			final String ksrq, final String jsrq) {
		// The dialog is shown before the thread starts, and every branch of handler dismisses it
		// again.
		loadingDialog.show();
		mHttpService = new UserHttpService(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception thrown by the request, not only network errors, ends up as
					// WHAT_EXCE.
					json = mHttpService.LoanSlt(type, htbh, ksrq, jsrq);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}

	// 初始化数据处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is built without a Looper argument, so it takes the looper of the thread
			// that creates the activity. Messages are therefore handled on the main thread, where
			// views may be changed.
			switch (msg.what) {
			case WHAT_SUCCESS:
				try {
					loadingDialog.dismiss();
					// A status of 0 means result is a code string. "400" switches to the no-data
					// view, "999" shows a toast, and any other code only dismisses the dialog. Any
					// other status means result is an array of rows.
					if (json.getInt("status") == 0) {
						if (json.getString("result").equals("400")) {
							nodata_overdue.setVisibility(View.VISIBLE);
							linearlayout_overdue.setVisibility(View.GONE);
						} else if (json.getString("result").equals("999")) {
							Toast.makeText(PersonalOverdueDelActivity.this,
									"网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
						}
					} else {
						nodata_overdue.setVisibility(View.GONE);
						linearlayout_overdue.setVisibility(View.VISIBLE);
						// The total adds bxhj as a double and prints it rounded to two decimals. For
						// example, 1200.5 plus 300 shows " 1500.50元".
						double overdue_hj = 0.00d;
						List<OverdueDel> newList = new ArrayList<OverdueDel>();
						JSONArray result = json.getJSONArray("result");
						for (int i = 0; i < result.length(); i++) {
							// Most fields get a Chinese label prefixed here for display, while
							// yqkssj and bxhj are stored as raw strings.
							JSONObject jo = (JSONObject) result.get(i);
							OverdueDel overdueDel = new OverdueDel();
							overdueDel.setYqqc("逾期期次:"
									+ jo.getString("yqqc").toString());
							overdueDel.setYhkr("应还款日:"
									+ jo.getString("yhkr").toString());
							overdueDel.setYqkssj(jo.getString("yqkssj")
									.toString());
							overdueDel
									.setBxhj(jo.getString("bxhj").toString());
							overdueDel.setYqbj("逾期本金:"
									+ jo.getString("yqbj").toString());
							overdueDel.setYqlx("逾期利息:"
									+ jo.getString("yqlx").toString());
							overdue_hj = overdue_hj
									+ Double.parseDouble(jo.getString("bxhj")
											.toString());
							newList.add(overdueDel);
						}
						// Rows are appended, not replaced, so the query button empties list before
						// each reload.
						list.addAll(newList);
						tv_overdue_hj_num.setText(" " + String.format("%.2f", overdue_hj) + "元");
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
				break;
			case WHAT_EXCE:
				loadingDialog.dismiss();
				Toast toast = Toast.makeText(
						PersonalOverdueDelActivity.this,
						"网络异常，请稍后再试", Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.overdue_del_titlebar_back:
			// This follows the same route as the Back key: "TX" opens the account page of
			// MainActivity, and anything else just closes this screen.
			if (getIntent().getStringExtra("type").equals("TX")) {
				Intent intent = new Intent();
				intent.setClass(PersonalOverdueDelActivity.this,
						MainActivity.class);
				intent.putExtra("backtype", "account");
				startActivity(intent);
				finish();
			} else {
				this.finish();
			}
			break;
		case R.id.overdue_slt_right:
			// Opens the filter popup under the title bar.
			mQuickAction.show(layout_slt_title);
			break;
		case R.id.et_repay_del_ksrq:
			AutoDatePickerDialog ksrqDialog = new AutoDatePickerDialog(
					PersonalOverdueDelActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker months are 0-based, so the text month is reduced by 1
							// when the dialog opens and raised by 1 when a date is picked. For
							// example, month 03 opens the picker at index 2, and picking index 2
							// writes 3 back.
							etKsrq.setText(Utils.getDate(year,
									monthOfYear + 1, dayOfMonth));

						}
					}, Utils.getYear(etKsrq.getText().toString()), Utils
							.getMonth(etKsrq.getText().toString()) - 1, Utils
							.getDay(etKsrq.getText().toString()));
			ksrqDialog.show();
			break;
		case R.id.et_repay_del_jsrq:
			AutoDatePickerDialog jsrqDialog = new AutoDatePickerDialog(
					PersonalOverdueDelActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// The end date uses the same 0-based month conversion as the start
							// date.
							etJsrq.setText(Utils.getDate(year,
									monthOfYear + 1, dayOfMonth));
						}
					}, Utils.getYear(etJsrq.getText().toString()), Utils
							.getMonth(etJsrq.getText().toString()) - 1, Utils
							.getDay(etJsrq.getText().toString()));
			jsrqDialog.show();
			break;
		case R.id.btn_repay_del:
			// 校验日期
			if (Utils.reducedTime(etKsrq.getText().toString(), etJsrq.getText()
					.toString(), "yyyy-MM-dd")) {
				Toast.makeText(PersonalOverdueDelActivity.this, "截止日期不能小于开始日期",
						Toast.LENGTH_SHORT).show();
			} else {
				// This empties the shared list before reloading, and the ListView at once.
				list.removeAll(list);
				adapter.notifyDataSetChanged();
				loadData("145", spinnerLoan.getSelectedItem().toString(),
						etKsrq.getText().toString(), etJsrq.getText()
								.toString());
				// The popup closes only after a valid query starts, so after a date error it stays
				// open for correction.
				mQuickAction.dismiss();
			}
			break;
		}
	}
}
