/*
 * Shows the user's account detail records as ActDel rows in an ActDelAdapter list, loaded by
 * UserHttpService.DepositSlt with type "142" and the stored "user_code". The balance header comes
 * from the first record. The same overdue-dialog gate as the Q&A screen delays setup until it is
 * dismissed, or until onResume when rs is set. A worker thread writes the response into the json
 * field and then signals the Handler with what 1 on success or -1 on any exception. The Handler
 * reads json on the main thread. The back button and back key return to MainActivity with backtype
 * "account" when the screen was started with type "TX".
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.adapter.ActDelAdapter;
import com.solderia.api.ExitApplication;
import com.solderia.entity.ActDel;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActDelActivity extends Activity {

	private TextView nodata_actdel,tv_actdel_ye,tv_actdel_yenum;
	private LinearLayout linearlayout_actdel;
	private ListView act_del_listview;
	/**
	 * Backs the adapter. Each successful load only appends to it.
	 */
	private List<ActDel> list = new ArrayList<ActDel>();
	private ImageView act_del_titlebar_back;
	private TextView tv_yq_num ;
	private Button btn_hl,btn_ck ;
	private CustomDialog loadingDialog,versionWindow;
	private ActDelAdapter adapter;
	private UserHttpService mHttpService;
	private JSONObject  json;
	private String user_code;
	private Handler handler;
	/**
	 * Set to 1 when the overdue details are opened from the dialog, so the following onResume runs
	 * init once.
	 */
	private int rs = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_act_del);
		ExitApplication.getInstance().addActivity(this);
		
		if (SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") != 0&&SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp") == 1) {
			//个人逾期弹框处理
			versionWindow = new CustomDialog(250,LinearLayout.LayoutParams.WRAP_CONTENT, R.layout.overdue_dialog, R.style.Theme_dialog, this);
			versionWindow.setCancelable(false);
			tv_yq_num  = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
			btn_hl  = (Button) versionWindow.findViewById(R.id.btn_hl);
			btn_ck  = (Button) versionWindow.findViewById(R.id.btn_ck);
			tv_yq_num.setText(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")+"");
			btn_hl.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View arg0) {
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					init();
					versionWindow.dismiss();
				}
			});
			btn_ck.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View arg0) {
					versionWindow.dismiss();
					rs = 1;
					SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
					startActivity(new Intent(PersonalActDelActivity.this,PersonalOverdueDelActivity.class).putExtra("type","ZC"));
				}
			});
			
			versionWindow.show();
		}else{
			init();
		}
	}
	private void init() {
		
		loadingDialog = new CustomDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		// The loading dialog ignores both outside touches and the back key, so it stays until a
		// reply dismisses it.
		loadingDialog.setCancelable(false);
		nodata_actdel = (TextView) findViewById(R.id.nodata_actdel);
		linearlayout_actdel = (LinearLayout) findViewById(R.id.linearlayout_actdel);
		tv_actdel_ye = (TextView) findViewById(R.id.tv_actdel_ye);
		tv_actdel_yenum = (TextView) findViewById(R.id.tv_actdel_yenum);
		act_del_listview = (ListView) findViewById(R.id.act_del_listview);
		adapter = new ActDelAdapter(PersonalActDelActivity.this, list);
		act_del_listview.setAdapter(adapter);
		
		user_code = SharedPreferencesUtil.getString(getApplicationContext(), "user_code");
		loadData("142", user_code);
		
		
		act_del_titlebar_back = (ImageView) findViewById(R.id.act_del_titlebar_back);
		act_del_titlebar_back.setOnClickListener( new OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				if (getIntent().getStringExtra("type").equals("TX")) {
					Intent intent = new Intent();
					intent.setClass(PersonalActDelActivity.this, MainActivity.class);
					intent.putExtra("backtype", "account");
					startActivity(intent);
					finish();
			
				}else{
				
					finish();
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Only the back key triggers the return to MainActivity. Other keys fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getStringExtra("type").equals("TX")) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.putExtra("backtype", "account");
			startActivity(intent);
			finish();

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	protected void onResume() {
		// init does not clear the list, so rs is reset before it: later resumes do not append
		// another copy of the records.
		if (rs == 1) {
			rs = 0;
			init();
		}
		super.onResume();
	}
	private void loadData(final String type,final String grzh) {
		
		loadingDialog.show();
		// The json field is read only on the what 1 path, after the worker has assigned it. The -1
		// path never touches it.
		handler = new Handler(){
			
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case -1:
					loadingDialog.dismiss();	
					Toast toast = Toast.makeText(PersonalActDelActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
					toast.show();
					break;
				case 1:
					try {
						loadingDialog.dismiss();
						if ((json.getInt("status") == 0)) {
							// With status 0, result is a code string: "400" shows the empty state
							// and hides the records layout, "999" toasts a network error, and any
							// other code leaves the views as they were.
							if(json.getString("result").equals("400")){
								nodata_actdel.setVisibility(View.VISIBLE);
								linearlayout_actdel.setVisibility(View.GONE);
							}else if (json.getString("result").equals("999")) {
								Toast.makeText(PersonalActDelActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
							}
						} else {
							nodata_actdel.setVisibility(View.GONE);
							linearlayout_actdel.setVisibility(View.VISIBLE);
							
							JSONArray result = json.getJSONArray("result");
								for(int i =0;i<result.length();i++){
									JSONObject jo = (JSONObject) result.get(i);
									// Only the first record sets the header, so the displayed
									// balance is that record's money value.
									if (i == 0) {
										tv_actdel_ye.setText("当前余额 : ");
										tv_actdel_yenum.setText(jo.get("money").toString()+"元");
									}
									ActDel actDel = new ActDel();
									// Amounts are summed as doubles and concatenated, so srMoney
									// 100 and zcMoney 20 display as "￥120.0".
									double moneynum = Double.parseDouble(jo.get("srMoney").toString())+Double.parseDouble(jo.get("zcMoney").toString());
									// A record whose summary is 上年结转 shows its money balance as
									// the amount instead of the srMoney plus zcMoney sum.
									if (jo.get("abstract").toString().trim().equals("上年结转")) {
										actDel.setSrMoney("￥" + jo.get("money").toString());
									}else{
										actDel.setSrMoney("￥" + moneynum);
									}
									actDel.setZcMoney(jo.get("zcMoney").toString());
									actDel.setDate(jo.get("ywDate").toString());
									actDel.setZyContent(jo.get("abstract").toString().trim());
									actDel.setYeMoney("余额:"+ jo.get("money").toString());
									list.add(actDel);
									
								}
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						loadingDialog.dismiss();
						e.printStackTrace();
					}

					break;
				default:
					break;
				}
			}
			
		};
		mHttpService = new UserHttpService(PersonalActDelActivity.this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The result is stored in the shared field rather than in the Message, which
					// is why handleMessage reads json directly.
					json = mHttpService.DepositSlt(type,grzh);
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}
}
