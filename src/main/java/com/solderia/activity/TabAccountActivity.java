/*
 * Shows the account menu as a grid of twelve icon-and-label cells and opens a screen for the
 * tapped cell. onCreate fixes the icon and label arrays in matching order. onResume reloads the
 * user fields and the yqMP count from shared preferences and rebuilds the grid from those arrays,
 * so each return to this screen shows current values. ItemClickListener finds the tapped cell by
 * its label text. When user_code is set, it starts the matching screen with the id that screen
 * needs; otherwise it opens LoginActivity with the label. The Back key asks for a second press
 * before closing every registered activity.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.solderia.adapter.GridViewAdapter;
import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TabAccountActivity extends Activity {

	private GridView gridview_parent;
	private GridViewAdapter adapter;
	private ArrayList<HashMap<String, Object>> items_parent;
	private int[] itemImages; // 图标
	private String[] itemTexts; // 图标文字描述
	private String user_code; // 用户编码
	private String card_id; // 身份证号
	private String htbhs; // 合同编号
	private UserHttpService mHttpService;
	private JSONObject json;
	private CustomDialog loadingDialog;
	private static final int WHAT_SUCCESS = 1;
	private static final int WHAT_EXCE = -1;
	/**
	 * Badge count for the overdue cell. It starts at 0 and is replaced from shared preferences on
	 * every onResume.
	 */
	private int yqMP = 0;

	/**
	 * Back-key state: the toast is created on the first key press, and mExitTime holds the time of
	 * the last Back press that did not exit, starting at 0.
	 */
	private Toast toast;
	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		// Registering here lets ExitApplication.exit(), called from onKeyDown, close this activity
		// along with the others it holds.
		ExitApplication.getInstance().addActivity(this);

		// 初始化控件
		gridview_parent = (GridView) findViewById(R.id.gridview_parent);

		// Index i here and in itemTexts describe the same grid cell, so both arrays must keep the
		// same order and the same length of twelve.
		itemImages = new int[] { R.drawable.account_01, R.drawable.account_02,
				R.drawable.account_03, R.drawable.account_04,
				R.drawable.account_05, R.drawable.account_06,
				R.drawable.account_07, R.drawable.account_08,
				R.drawable.account_09, R.drawable.account_10,
				R.drawable.account_11, R.drawable.account_12 };
		// Labels come from resources because the click listener matches cells by these exact
		// strings. If two labels were equal, the first matching branch in the listener would win
		// for both.
		itemTexts = new String[] {
				getResources().getString(R.string.tabhost_personal_act_del),
				getResources().getString(R.string.tabhost_personal_repay_del),
				getResources().getString(R.string.tabhost_personal_overdue_del),
				
				getResources().getString(R.string.tabhost_personal_loan_info),
				getResources().getString(R.string.tabhost_personal_repay_plan),
				getResources().getString(R.string.tabhost_loan_plan_slt),

				getResources().getString(R.string.tabhost_entrust_ext_info),
				getResources().getString(R.string.tabhost_convention_ext_info),
				getResources().getString(R.string.tabhost_personal_data),

				getResources().getString(R.string.tabhost_personal_basic_info),
				getResources().getString(R.string.tabhost_amend_password),
				getResources().getString(R.string.tabhost_online_aq) };
		
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume rather than once in onCreate, so values stored while another screen
		// was in front are picked up when this one returns. The click listener's login check uses
		// this user_code.
		user_code = SharedPreferencesUtil.getString(getApplicationContext(),
				"user_code");
		card_id = SharedPreferencesUtil.getString(getApplicationContext(),
				"card_id");
		htbhs = SharedPreferencesUtil.getString(getApplicationContext(), "htbhs");
		yqMP = SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP");

		// 生成动态数组，加入数据
		items_parent = loadImageItemData(itemImages, itemTexts);

		// 配置按钮点击事件监听
		adapter = new GridViewAdapter(this, items_parent);
		gridview_parent.setAdapter(adapter);
		gridview_parent.setOnItemClickListener(new ItemClickListener());
	}

	// 加载图片和描述数组
	private ArrayList<HashMap<String, Object>> loadImageItemData(
			int[] itemImages2, String[] itemTexts2) {
		// Builds one map per label with the keys ItemImage, ItemText and ItemMP, which the adapter
		// reads. The loop runs over the label count, so the image array must be at least as long.
		// Only the overdue cell carries yqMP, and every other cell gets 0. Example: with yqMP 3,
		// the third map (index 2, the overdue label) holds ItemMP 3 and the other eleven hold 0.
		ArrayList<HashMap<String, Object>> ImageItemData = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < itemTexts.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", itemImages2[i]);
			map.put("ItemText", itemTexts2[i]);
			// The overdue cell is found by comparing label text, not by index, so it keeps its
			// badge if the arrays are reordered together.
			if (itemTexts2[i].equals(getResources().getString(R.string.tabhost_personal_overdue_del))){
				map.put("ItemMP", yqMP);
			}else{
				map.put("ItemMP", 0);
			}
				
			ImageItemData.add(map);
		}
		return ImageItemData;
	}

	// 添加点击事件
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The label, not the position, selects the screen, so reordering the two arrays does
			// not change which screen a cell opens.
			String itemText = items_parent.get(position).get("ItemText")
					.toString();
			// The user counts as logged in when user_code, as last read in onResume, is neither
			// null nor empty.
			if (user_code != null && !user_code.equals("")) {
				if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_act_del))) {// 个人活期明细
					Intent intent = new Intent();
					intent.putExtra("user_code", user_code);
					// Four screens also get type "ZC": this one, overdue, repayment plan and
					// online Q&A.
					intent.putExtra("type", "ZC");
					intent.setClass(TabAccountActivity.this,
							PersonalActDelActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_entrust_ext_info))) {// 委托扣息
					Intent intent = new Intent();
					intent.putExtra("user_code", user_code);
					intent.setClass(TabAccountActivity.this,
							EntrustExtInfoActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_convention_ext_info))) {// 约定扣息签约信息
					Intent intent = new Intent();
					intent.putExtra("user_code", user_code);
					intent.setClass(TabAccountActivity.this,
							ConventionExtInfoActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_loan_info))) {
					// The loan info screen is the only one given card_id instead of user_code or
					// htbhs.
					Intent intent = new Intent();
					intent.putExtra("card_id", card_id);
					intent.setClass(TabAccountActivity.this,
							PersonalLoanInfoActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_repay_del))) {
					// The repayment detail, overdue, repayment plan and loan plan screens are all
					// keyed by htbhs rather than user_code.
					Intent intent = new Intent();
					intent.putExtra("htbhs", htbhs);
					intent.setClass(TabAccountActivity.this,
							PersonalRepayDelActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_overdue_del))) {
					Intent intent = new Intent();
					intent.putExtra("htbhs", htbhs);
					intent.putExtra("type", "ZC");
					intent.setClass(TabAccountActivity.this,
							PersonalOverdueDelActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_repay_plan))) {
					Intent intent = new Intent();
					intent.putExtra("htbhs", htbhs);
					intent.putExtra("type", "ZC");
					intent.setClass(TabAccountActivity.this,
							PersonalRepayPlanActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_loan_plan_slt))) {
					Intent intent = new Intent();
					intent.putExtra("htbhs", htbhs);
					intent.setClass(TabAccountActivity.this,
							LoanPlanSltActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_basic_info))) {
					Intent intent = new Intent();
					intent.putExtra("user_code", user_code);
					intent.setClass(TabAccountActivity.this,
							PersonalBasicInfoActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_data))) {
					Intent intent = new Intent();
					intent.putExtra("user_code", user_code);
					intent.setClass(TabAccountActivity.this,
							PersonalDataActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_amend_password))) {
					Intent intent = new Intent();
					intent.putExtra("user_code", user_code);
					intent.setClass(TabAccountActivity.this,
							AmendPasswordActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_online_aq))) {
					Intent intent = new Intent();
					intent.putExtra("user_code", user_code);
					intent.putExtra("type", "ZC");
					intent.setClass(TabAccountActivity.this,
							OnLineAQActivity.class);
					startActivity(intent);
				}
			} else {// 用户未登录
				// Without a login, every cell opens LoginActivity and passes its own label as
				// itemText. A label that matches no branch does nothing.
				if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_act_del))) {// 个人活期明细
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_entrust_ext_info))) {// 委托扣息
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_convention_ext_info))) {// 约定扣息签约信息
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_loan_info))) {
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_repay_del))) {
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_overdue_del))) {
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_repay_plan))) {
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_loan_plan_slt))) {
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_basic_info))) {
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_personal_data))) {
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_amend_password))) {
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else if (itemText.equals(getResources().getString(
						R.string.tabhost_online_aq))) {
					Intent intent = new Intent();
					intent.putExtra("itemText", itemText);
					intent.setClass(TabAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back needs two presses within 2000 ms to exit. The first press shows the toast and
		// records the time. A second press inside the window closes every activity registered with
		// ExitApplication. The toast is made once, so the second press cancels the one that the first
		// press showed.
		if (toast == null) {
			toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first Back press always takes this branch. A second
			// press 1500 ms later gives a difference of 1500, which is not over 2000, so the app
			// exits.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				toast.show();
				mExitTime = System.currentTimeMillis();
			} else {
				toast.cancel();
				ExitApplication.getInstance().exit();
			}
			// Back is consumed in both branches, so the superclass never handles it. Other keys
			// fall through to the superclass below.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
