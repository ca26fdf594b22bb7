/*
 * Lists contract numbers in a spinner and fetches loan details for a selection. onCreate sets the
 * layout and registers the screen with ExitApplication. init fills the spinner from the
 * comma-separated "htbhs" intent extra and keeps the "card_id" extra. loadData runs the request on
 * a worker thread, which stores the reply in the shared json field before posting WHAT_SUCCESS,
 * and handler reads that field on the main thread.
 */
package com.solderia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanSltActivity extends Activity implements OnItemSelectedListener{
	private Spinner loan_info_spinner;
	private List<String> htbhs = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private CustomDialog loadingDialog;
	private UserHttpService mHttpService;
	private JSONObject json;
	/**
	 * Read from the intent in init; it stays null when the contract list is empty.
	 */
	private String card_id;
	/** 成功判断使用的标志值 */
	private static final int WHAT_SUCCESS = 1;
	/** 失败判断使用的标志值 */
	private static final int WHAT_EXCE = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_repay_del);
		ExitApplication.getInstance().addActivity(this);
	}
	
	private void init(){	
		// This expects the htbhs extra to be present, since getStringExtra returns null for a
		// missing key. An empty value only shows a toast and builds no spinner or dialog.
		if(getIntent().getStringExtra("htbhs").equals("")){
			Toast.makeText(LoanSltActivity.this, "无相关数据", Toast.LENGTH_SHORT).show();

		}else{
			htbhs = Arrays.asList(getIntent().getStringExtra("htbhs").split(","));
			loadingDialog = new CustomDialog(LoanSltActivity.this);
		    loadingDialog.setCanceledOnTouchOutside(false); 
		    loan_info_spinner = (Spinner) findViewById(R.id.loan_info_spinner);
		    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, htbhs);
		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    loan_info_spinner.setAdapter(adapter);  
		    loan_info_spinner.setOnItemSelectedListener(this); 
		    card_id = getIntent().getStringExtra("card_id");
		}
	}
	
	private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				
				switch (msg.what) {
				case WHAT_SUCCESS:
					try {
						loadingDialog.dismiss();
						// Status 0 shows a centered no-data toast; any other status expects
						// "result" to be a JSON array.
						if(json.getInt("status")==0){
							Toast toast = Toast.makeText(LoanSltActivity.this, "无相关数据", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER,0,0);
							toast.show();
						}else{
							JSONArray json_arr=json.getJSONArray("result");
							JSONObject jb;
							for(int i=0;i<json_arr.length();i++){
								jb=(JSONObject) json_arr.get(i);			
							}
						}
						
					} catch (JSONException e) {
						
						// A reply without the expected keys or types lands here; the dialog was
						// already dismissed at the top of the try.
						e.printStackTrace();
						Toast.makeText(LoanSltActivity.this, "网络接口异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
					break;
				case WHAT_EXCE:
					loadingDialog.dismiss();
					Toast toast = Toast.makeText(LoanSltActivity.this, "网络接口异常，请稍后再试", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER,0,0);
					toast.show();
					break;
				}
			}
	};

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		String sfzh =arg0.getItemAtPosition(arg2).toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {	
	}
	
	private void loadData(final String type,final String sfzh) {
		loadingDialog.show();
		mHttpService = new UserHttpService(this);		
		new Thread(new Runnable() {		
			@Override
			public void run() {
				try {
					// The field is written before the message is sent, so handler reads this reply
					// when it handles WHAT_SUCCESS.
					json = mHttpService.LoanInfo(type, sfzh);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();		
	}
}
