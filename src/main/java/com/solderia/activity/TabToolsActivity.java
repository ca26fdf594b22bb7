/*
 * Shows a grid of seven tool shortcuts and opens the matching screen when one is tapped. onCreate
 * builds parallel icon and label arrays, turns them into one map per cell, and hands the list to
 * GridViewAdapter. The click listener reads the tapped cell's label back from that same list and
 * compares it with the string resources to pick the target activity. The back key uses a two-press
 * pattern: the first press shows a toast, and a second press within two seconds calls
 * ExitApplication to close every registered activity.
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

import java.util.ArrayList;
import java.util.HashMap;

public class TabToolsActivity extends Activity {
	private GridViewAdapter adapter; // 自定义适配器
	private int[] itemImages;
	private String[] itemTexts;
	private GridView gridview_parent;
	/**
	 * Backing list for the adapter and the click listener; position N in the grid is entry N here,
	 * so both must use the same list instance.
	 */
	private ArrayList<HashMap<String, Object>> items_parent;
	private Toast toast;
	/**
	 * Time of the last back press that showed the toast; 0 until the first press, so the very
	 * first press always falls into the toast branch.
	 */
	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tools);
		ExitApplication.getInstance().addActivity(this); // 退出程序集合

		gridview_parent = (GridView) findViewById(R.id.gridview);

		// Icons pair with itemTexts by index, so both arrays must stay the same length and in the
		// same order, or a cell gets the wrong icon.
		itemImages = new int[] { R.drawable.tools_07, R.drawable.tools_01,
				R.drawable.tools_02, R.drawable.tools_04, R.drawable.tools_05,
				R.drawable.tools_06, R.drawable.tools_03 };

		itemTexts = new String[] { getResources().getString(R.string.tabhost_guide_to), // 业务办理向导
				getResources().getString(R.string.tabhost_frequently_ask_ques), // 常见问题解答
				getResources().getString(R.string.tabhost_ans_ques_reply), // 在线提问回复
				getResources().getString(R.string.tabhost_loan_calculator), // 贷款计算器
				getResources().getString(R.string.tabhost_inter_rate_control), // 利率控制
				getResources().getString(R.string.tabhost_business_outlets), // 营业网点
				getResources().getString(R.string.tabhost_query_mode)}; // 查询方式
		// Each map carries the keys ItemImage, ItemText and ItemMP, which GridViewAdapter is
		// expected to read.
		items_parent = loadImageItemData(itemImages, itemTexts);
		adapter = new GridViewAdapter(this, items_parent);
		gridview_parent.setAdapter(adapter);
		// Routing is by label, not by position, so reordering the arrays does not change where a
		// cell leads.
		gridview_parent.setOnItemClickListener(new ItemClickListener());
	}

	// 监听返回键双击退出
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The toast is created once and reused, so cancel() in the exit branch acts on the same
		// toast that show() displayed.
		if (toast == null) {
			toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Worked example: mExitTime 0 and a press at 10000 ms gives a gap over 2000, so the
			// toast shows and mExitTime becomes 10000; a press at 11500 gives 1500, so the app
			// exits.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				toast.show();
				mExitTime = System.currentTimeMillis();
			} else {
				toast.cancel();
				ExitApplication.getInstance().exit();
			}
			// Returning true consumes the back key, so the activity is never finished by the
			// default back handling.
			return true;
		}
		// Keys other than back keep their normal behaviour.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 主页业务管理条目动态获取图标和文字
	 * @param images
	 * @param texts
	 * @return
	 */
	private ArrayList<HashMap<String, Object>> loadImageItemData(
			int[] images, String[] texts) {
		ArrayList<HashMap<String, Object>> ImageItemData = new ArrayList<HashMap<String, Object>>();
		// Builds one map per label; the loop count comes from the itemTexts field, so images and
		// texts must hold at least that many entries.
		for (int i = 0; i < itemTexts.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", images[i]); // 添加动态获取图片id
			map.put("ItemText", texts[i]); // 添加动态获取项目名称
			// The bubble count starts at 0 for every cell here.
			map.put("ItemMP", 0); // 添加动态获取消息气泡数
			ImageItemData.add(map);
		}
		return ImageItemData;
	}

	// GridView条目点击事件
	class ItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Reads the tapped cell's label from items_parent and compares it with each tool's string
		 * resource; a label that matches none of them does nothing.
		 */
		@Override
		public void onItemClick(AdapterView<?> arg0, // The AbsListView where
														// the click happened
				View itemView, // The view within the
								// AbsListView that was clicked
				int position, // The position of the view in thde adapter
				long id // The row id of the item that was clicked
		) {
			// 获取点击对象的文字
			String itemText = items_parent.get(position).get("ItemText")
					.toString();
			if (itemText.equals(getResources().getString(
					R.string.tabhost_frequently_ask_ques))) {
				Intent intent = new Intent();
				intent.setClass(TabToolsActivity.this,
						FrequentlyAskQuesActivity.class);
				startActivity(intent);
			} else if (itemText.equals(getResources().getString(
					R.string.tabhost_ans_ques_reply))) {
				Intent intent = new Intent();
				intent.setClass(TabToolsActivity.this,
						AnsQuesReplyActivity.class);
				startActivity(intent);
			} else if (itemText.equals(getResources().getString(
					R.string.tabhost_query_mode))) {
				Intent intent = new Intent();
				// The detail screen receives a fixed id and a title through these extras, not a
				// class of its own.
				intent.putExtra("id", "969"); // 查询方式
				intent.putExtra("titlebar", "查询方式");
				intent.setClass(TabToolsActivity.this,
						DetailTabNewsActivity.class);
				startActivity(intent);
			} else if (itemText.equals(getResources().getString(
					R.string.tabhost_loan_calculator))) {
				Intent intent = new Intent();
				intent.setClass(TabToolsActivity.this,
						LoanCalculatorActivity.class);
				startActivity(intent);
			} else if (itemText.equals(getResources().getString(
					R.string.tabhost_inter_rate_control))) {
				Intent intent = new Intent();
				intent.setClass(TabToolsActivity.this,
						InterRateControlActivity.class);
				startActivity(intent);
			} else if (itemText.equals(getResources().getString(
					R.string.tabhost_business_outlets))) {
				Intent intent = new Intent();
				intent.setClass(TabToolsActivity.this,
						BusinessOutletsActivity.class);
				startActivity(intent);
			} else if (itemText.equals(getResources().getString(
					R.string.tabhost_guide_to))) {
				Intent intent = new Intent();
				intent.setClass(TabToolsActivity.this,
						GuideToActivity.class);
				startActivity(intent);
			}
		}
	}
}
