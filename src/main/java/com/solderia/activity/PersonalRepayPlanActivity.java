/*
 * Shows a loan's repayment schedule for one contract number and date range. The contract numbers
 * come from the comma-separated "htbhs" preference. onCreate may first show an overdue dialog;
 * otherwise, or once that dialog is handled, init builds the list and a popup filter panel and
 * starts the first query. loadData fetches on a worker thread, stores the response in json and
 * posts a message. The handler then parses it on the UI thread and appends rows to the list shared
 * with the adapter. The filter button validates the dates, clears the list and queries again.
 */
package com.solderia.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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

import com.solderia.adapter.RepayPlanAdapter;
import com.solderia.api.AutoDatePickerDialog;
import com.solderia.api.ExitApplication;
import com.solderia.api.QuickAction;
import com.solderia.entity.RepayPlan;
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

public class PersonalRepayPlanActivity extends Activity implements View.OnClickListener {

	/**
	 * Message codes sent from the loadData worker: success means json holds the new response, and
	 * EXCE means the call threw.
	 */
	private static final int WHAT_SUCCESS = 1;
	private static final int WHAT_EXCE = -1;

	private ArrayAdapter<String> adapterSpinner;
	private RepayPlanAdapter adapter;

	/**
	 * Written by the worker thread just before it sends WHAT_SUCCESS, then read by the handler;
	 * only the latest response is kept.
	 */
	private JSONObject json;
	/**
	 * Same instance handed to RepayPlanAdapter, so adding or removing rows here plus
	 * notifyDataSetChanged updates the screen.
	 */
	private List<RepayPlan> list = new ArrayList<>();
	private List<String> htbhs = new ArrayList<>();
	private LinearLayout linearlayout_repayplan;
	private TextView nodata_repayplan, tv_yq_num;
	private RelativeLayout layout_slt_title;
	private TextView repayplan_slt_right;
	private ImageView repayplan_slt_right_left, repay_plan_titlebar_back;
	private QuickAction mQuickAction;
	private EditText etKsrq, etJsrq;
	private Button btnSlt, btn_ck, btn_hl;
	private ListView repay_plan_listview;
	private CustomDialog loadingDialog, versionWindow;
	private Spinner spinnerLoan;
	/**
	 * 1 after the overdue dialog has sent the user to the overdue screen, otherwise 0.
	 */
	private int rs = 0;

	private UserHttpService mHttpService;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views with the worker's result.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_EXCE:
				loadingDialog.dismiss();
				Toast t = Toast.makeText(PersonalRepayPlanActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
				t.show();
				break;
			case WHAT_SUCCESS:
				try {
					loadingDialog.dismiss();
					// Status 0 carries a code instead of rows: "400" shows the no-data text, "999"
					// shows a network toast, and any other code changes nothing; a nonzero status
					// means result is an array of schedule rows.
					if (json.getInt("status") == 0) {
						if (json.getString("result").equals("400")) {
							nodata_repayplan.setVisibility(View.VISIBLE);
							linearlayout_repayplan.setVisibility(View.GONE);
							break;
						} else if (json.getString("result").equals("999")) {
							Toast.makeText(PersonalRepayPlanActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						nodata_repayplan.setVisibility(View.GONE);
						linearlayout_repayplan.setVisibility(View.VISIBLE);
						List<RepayPlan> newList = new ArrayList<>();
						// Each field gets a display label prefixed here, so the adapter can show
						// the text as it is.
						JSONArray result = json.getJSONArray("result");
						for (int i = 0; i < result.length(); i++) {
							JSONObject jo = (JSONObject) result.get(i);
							RepayPlan rp = new RepayPlan();
							rp.setYhny("应还年月:" + jo.getString("yhny").toString());
							rp.setYhrq("应还日期:" + jo.getString("yhrq").toString());
							rp.setYhbj("应还本金:" + jo.getString("yhbj").toString());
							rp.setYhlx("应还利息:" + jo.getString("yhlx").toString());
							rp.setBxhj("本息合计:" + jo.getString("bxhj").toString());
							newList.add(rp);
						}
						// Rows are appended, not replaced, which is why the filter button empties
						// the list before each reload.
						list.addAll(newList);
						adapter.notifyDataSetChanged();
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_repay_plan);
		ExitApplication.getInstance().addActivity(this);
		// The overdue dialog appears only when the stored overdue count "yqMP" is nonzero and
		// "LoginYqMp" is 1. Both buttons reset "LoginYqMp" to 0, so the dialog shows once until
		// that flag is set again, and init waits for the user's choice.
		if (SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") != 0
				&& SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp") == 1) {
			versionWindow = new CustomDialog(250, LinearLayout.LayoutParams.WRAP_CONTENT, R.layout.overdue_dialog,
					R.style.Theme_dialog, PersonalRepayPlanActivity.this);
			versionWindow.setCancelable(false);
			tv_yq_num = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
			btn_hl = (Button) versionWindow.findViewById(R.id.btn_hl);
			btn_ck = (Button) versionWindow.findViewById(R.id.btn_ck);
			tv_yq_num.setText(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") + "");
			btn_hl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Ignore path: clears the flag and builds the screen right away.
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					init();
					versionWindow.dismiss();
				}
			});
			btn_ck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					versionWindow.dismiss();
					// View path: init is not called here; rs makes onResume build the screen when
					// the user comes back.
					rs = 1;
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					startActivity(new Intent(PersonalRepayPlanActivity.this, PersonalOverdueDelActivity.class).putExtra(
							"type", "ZC"));
				}
			});
			versionWindow.show();
		} else {
			init();
		}
	}

	/**
	 * When "htbhs" is empty, only the no-data text is set up, and loadingDialog, adapter and
	 * mQuickAction stay null.
	 */
	private void init() {
		// 获取当前屏幕的大小
		WindowManager wm = this.getWindowManager();
		Display d = wm.getDefaultDisplay();
		d.getWidth();
		// getHeight returns pixels; the list is sized to height minus 450, so a 1920-pixel screen
		// gives a 1470-pixel list.
		int height = d.getHeight();
		System.out.println("height=" + height);

		nodata_repayplan = (TextView) findViewById(R.id.nodata_repayplan);
		linearlayout_repayplan = (LinearLayout) findViewById(R.id.linearlayout_repayplan);
		repay_plan_titlebar_back = (ImageView) findViewById(R.id.repay_plan_titlebar_back);
		repay_plan_titlebar_back.setOnClickListener(this);

		if (SharedPreferencesUtil.getString(getApplicationContext(), "htbhs").equals("")) {
			nodata_repayplan.setVisibility(View.VISIBLE);
		} else {
			// A value such as "A1,B2" yields two spinner entries, A1 and B2.
			htbhs = Arrays.asList(SharedPreferencesUtil.getString(getApplicationContext(), "htbhs").split(","));

			loadingDialog = new CustomDialog(PersonalRepayPlanActivity.this);
			loadingDialog.setCanceledOnTouchOutside(false);

			repay_plan_listview = (ListView) findViewById(R.id.repay_plan_listview);
			repay_plan_listview.getLayoutParams().height = height - 450;
			adapter = new RepayPlanAdapter(this, list);
			repay_plan_listview.setAdapter(adapter);

			layout_slt_title = (RelativeLayout) findViewById(R.id.layout_slt_title);
			repayplan_slt_right = (TextView) findViewById(R.id.repayplan_slt_right);
			repayplan_slt_right_left = (ImageView) findViewById(R.id.repayplan_slt_right_left);
			repayplan_slt_right.setVisibility(View.VISIBLE);
			repayplan_slt_right_left.setVisibility(View.VISIBLE);
			repayplan_slt_right.setOnClickListener(this);

			// The spinner, date fields and query button live in this popup's root view, not in the
			// activity layout, so they are looked up there.
			mQuickAction = new QuickAction(this, R.layout.loan_slt);

			spinnerLoan = (Spinner) mQuickAction.getmRootView().findViewById(R.id.spinner_repay_del);
			adapterSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, htbhs);
			adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerLoan.setAdapter(adapterSpinner);

			etKsrq = (EditText) mQuickAction.getmRootView().findViewById(R.id.et_repay_del_ksrq);
			etJsrq = (EditText) mQuickAction.getmRootView().findViewById(R.id.et_repay_del_jsrq);
			btnSlt = (Button) mQuickAction.getmRootView().findViewById(R.id.btn_repay_del);

			// The default range runs from today to 31 December of the current year.
			etKsrq.setText(Utils.getCurrentTime("yyyy-MM-dd"));
			etJsrq.setText(Utils.getCurrentTime("yyyy") + "-12-31");

			etKsrq.setOnClickListener(this);
			etJsrq.setOnClickListener(this);
			btnSlt.setOnClickListener(this);

			// The first query uses the default selection and range, with the same fixed type
			// argument that the filter button sends.
			loadData("146", spinnerLoan.getSelectedItem().toString(), etKsrq.getText().toString(), etJsrq.getText()
					.toString());
		}
	}

	@Override
	protected void onResume() {
		// Only set by the overdue dialog's view button; init is then run once on return.
		if (rs == 1) {
			rs = 0;
			init();
		}
		super.onResume();
	}

	/**
	 * The blocking call runs on a new thread, and its result reaches the UI only through json and
	 * the handler. This needs loadingDialog to exist, which holds only after init's non-empty
	 * branch has run.
	 */
	private void loadData(final String type, final String htbh, final String ksrq, final String jsrq) {
		loadingDialog.show();
		mHttpService = new UserHttpService(PersonalRepayPlanActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception, network or otherwise, becomes WHAT_EXCE, and json keeps its
					// previous value.
					json = mHttpService.LoanSlt(type, htbh, ksrq, jsrq);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// Back goes to the main screen when the screen was opened with type "TX". The intent must
		// carry a "type" extra or this throws.
		if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getStringExtra("type").equals("TX")) {
			Intent intent = new Intent();
			intent.setClass(PersonalRepayPlanActivity.this, MainActivity.class);
			intent.putExtra("backtype", "account");
			startActivity(intent);
			PersonalRepayPlanActivity.this.finish();
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.repay_plan_titlebar_back:
			// Same rule as the back key: type "TX" returns to the main screen on its account tab;
			// any other type just closes this screen.
			if (getIntent().getStringExtra("type").equals("TX")) {
				Intent intent = new Intent();
				intent.setClass(PersonalRepayPlanActivity.this, MainActivity.class);
				intent.putExtra("backtype", "account");
				startActivity(intent);
				PersonalRepayPlanActivity.this.finish();
			} else {
				this.finish();
			}
			break;
		case R.id.repayplan_slt_right:
			// Opens the filter panel anchored to the title bar.
			mQuickAction.show(layout_slt_title);
			break;
		case R.id.et_repay_del_ksrq:
			// The picker opens at the date already in the field. Its month is 0-based, so a field
			// month of 3 is passed as 2 and written back as 3.
			AutoDatePickerDialog ksrqDialog = new AutoDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					etKsrq.setText(Utils.getDate(year, monthOfYear + 1, dayOfMonth));
				}
			}, Utils.getYear(etKsrq.getText().toString()), Utils.getMonth(etKsrq.getText().toString()) - 1, Utils
					.getDay(etKsrq.getText().toString()));
			ksrqDialog.show();
			break;
		case R.id.et_repay_del_jsrq:
			AutoDatePickerDialog jsrqDialog = new AutoDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					etJsrq.setText(Utils.getDate(year, monthOfYear + 1, dayOfMonth));
				}
			}, Utils.getYear(etJsrq.getText().toString()), Utils.getMonth(etJsrq.getText().toString()) - 1, Utils
					.getDay(etJsrq.getText().toString()));
			jsrqDialog.show();
			break;
		case R.id.btn_repay_del:
			// The checks run in order. A start before today or an end before the start stops here
			// with a toast and sends no query. An end past this year's 31 December only shows a
			// warning, and the query still runs.
			if (Utils.reducedTime(Utils.getCurrentTime("yyyy-MM-dd"), etKsrq.getText().toString(), "yyyy-MM-dd")) {
				Toast.makeText(PersonalRepayPlanActivity.this, "开始日期不能小于今天", Toast.LENGTH_SHORT).show();
				break;
			} else if (Utils.reducedTime(etKsrq.getText().toString(), etJsrq.getText().toString(), "yyyy-MM-dd")) {
				Toast.makeText(PersonalRepayPlanActivity.this, "截止日期不能小于开始日期", Toast.LENGTH_SHORT).show();
				break;
			} else if (Utils.reducedTime(etJsrq.getText().toString(), Utils.getCurrentTime("yyyy") + "-12-31",
					"yyyy-MM-dd")) {
				Toast.makeText(PersonalRepayPlanActivity.this, "您所要查询的还款计划已跨年度，目前提供的跨年计划仅做参考!", Toast.LENGTH_LONG)
						.show();
			}
			// removeAll of the list itself empties it, so the old rows disappear before the new
			// request fills it.
			list.removeAll(list);
			adapter.notifyDataSetChanged();
			loadData("146", spinnerLoan.getSelectedItem().toString(), etKsrq.getText().toString(), etJsrq.getText()
					.toString());
			// The panel closes as soon as the query is sent.
			mQuickAction.dismiss();
			break;
		default:
			break;
		}
	}
}
