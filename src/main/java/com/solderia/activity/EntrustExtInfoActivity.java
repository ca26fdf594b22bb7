/*
 * Shows a list of entries loaded from a remote call for the user code passed in the starting
 * Intent, sometimes after a blocking dialog. onCreate reads two stored ints: when "yqMP" is
 * nonzero and "LoginYqMp" is 1 it shows the dialog, otherwise it calls init straight away. init
 * binds the views, attaches an adapter to the shared list and calls loadData. loadData runs the
 * request on a worker thread, which stores the reply in json and posts a code to handler. handler
 * then fills the list on the main thread.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.adapter.EntrusExtAdapter;
import com.solderia.api.ExitApplication;
import com.solderia.entity.EntrustExt;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntrustExtInfoActivity extends Activity{
	
	/**
	 * Message codes the worker thread posts to handler; each one picks a branch in handleMessage.
	 */
	private final static int WHAT_SUCCESS=1;
	private final static int WHAT_EXCE=-1;
	/**
	 * The same list instance goes to the adapter in init, so rows appended in handler appear after
	 * notifyDataSetChanged.
	 */
	private List<EntrustExt> list=new ArrayList<EntrustExt>();
	private ImageView entrust_extinfo_titlebar_back;
	private EntrusExtAdapter adapter;
	private ListView entrust_ext_listview;
	private String user_code;
	private UserHttpService mHttpService;
	private CustomDialog  loadingDialog;
	/**
	 * Written by the worker thread just before it posts WHAT_SUCCESS, and read by handler when
	 * that message arrives.
	 */
	private JSONObject json;
	private TextView nodata_entrustextinfo;
	private TextView tv_yq_num;
	private Button btn_hl;
	private Button btn_ck;
	private CustomDialog versionWindow;
	/**
	 * Set to 1 only by the dialog's view button, so onResume knows to run init when the user comes
	 * back from the detail screen.
	 */
	private int rs = 0;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_entrust_ext_info);
	        ExitApplication.getInstance().addActivity(this);
	        // The dialog appears only when both stored values match, for example yqMP 3 with
	        // LoginYqMp 1; with yqMP 0 the list loads at once.
	        if(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")!=0
					&&SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp")==1){
			    versionWindow = new CustomDialog(250,ViewGroup.LayoutParams.WRAP_CONTENT,R.layout.overdue_dialog, R.style.Theme_dialog, this);
	       		versionWindow.setCancelable(false);
		        tv_yq_num = (TextView) versionWindow.findViewById(R.id.tv_yq_num);
		     	btn_hl = (Button) versionWindow.findViewById(R.id.btn_hl);
		     	btn_ck = (Button) versionWindow.findViewById(R.id.btn_ck);
		     	tv_yq_num.setText(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")+"");
		     	btn_hl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Clearing LoginYqMp stops the dialog from showing on the next onCreate;
						// init then loads the list that was held back.
						SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp",0);
						init();
						versionWindow.dismiss();
					} 
				});
		     	btn_ck.setOnClickListener(new View.OnClickListener() {
		     		@Override
		     		public void onClick(View arg0) {
		     			versionWindow.dismiss();
		     			// init is deferred until this screen resumes, so nothing loads while the
		     			// started activity is in front.
		     			rs = 1;
		     			SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp",0);
		     			startActivity(new Intent(EntrustExtInfoActivity.this, PersonalOverdueDelActivity.class).putExtra("type", "ZC"));
		     		}
		     	});
		     	versionWindow.show();
		  }else{
			  init();
		 }
	 }
	 private void init() {
		 loadingDialog=new CustomDialog(this);
		 loadingDialog.setCanceledOnTouchOutside(false);
		 nodata_entrustextinfo= (TextView) findViewById(R.id.nodata_entrustextinfo);
		 entrust_ext_listview  =  (ListView)findViewById(R.id.entrust_ext_listview);
	     adapter=new EntrusExtAdapter(this, list);
	     entrust_ext_listview.setAdapter(adapter);
	     user_code = getIntent().getStringExtra("user_code");
	     loadData("148",user_code);
	     entrust_extinfo_titlebar_back=(ImageView) findViewById(R.id.entrust_extinfo_titlebar_back);
	     entrust_extinfo_titlebar_back.setOnClickListener(new View.OnClickListener() {
	    	 @Override
	    	 public void onClick(View arg0) {
	    		 EntrustExtInfoActivity.this.finish();
	    	 }
	     });
	 }
	 @Override
	protected void onResume() {
		// rs is 0 on the first resume after onCreate, so init does not run twice; resetting it to
		// 0 limits the reload to one return.
		if(rs==1){
			rs=0;
			init();
		}
		super.onResume();
	}
	private void loadData(final String type,final String grzh){
		 // The dialog is dismissed in every handler branch, including JSON failures.
		 loadingDialog.show();
		 mHttpService=new UserHttpService(EntrustExtInfoActivity.this);
		 new Thread(new Runnable() {
			@Override
			public void run() {
				// Prepares a Looper on this worker thread.
				Looper.prepare();
				 try {
					 json = mHttpService.DepositSlt(type,grzh);
					 handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			Looper.myLooper().quit();
			Looper.loop();
			}
		}).start();
	 }
	 /**
	  * Created as a field with the no-argument constructor, so it is bound to the thread that
	  * builds the activity and its messages run on that thread.
	  */
	 private Handler handler=new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
			  switch(msg.what){
			  case WHAT_EXCE:
				  loadingDialog.dismiss();
				  Toast toast=Toast.makeText(EntrustExtInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
				  toast.show();
				  break;
			  case WHAT_SUCCESS:
					try {
						loadingDialog.dismiss();
						// A status of 0 means result is a string code: "400" shows the empty-state
						// text, "999" shows a network toast, and any other code changes nothing.
						if(json.getInt("status")==0){
								if(json.getString("result").equals("400")){
									nodata_entrustextinfo.setVisibility(View.VISIBLE);
								}
								if(json.getString("result").equals("999")){
									Toast.makeText(EntrustExtInfoActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
								}
						}else{
							// Any nonzero status is read as an array of objects, each turned into
							// one EntrustExt.
							JSONArray result=json.getJSONArray("result");
							for(int i=0;i<result.length();i++){
								JSONObject jo=(JSONObject) result.get(i);
								EntrustExt entrustExt=new EntrustExt();
								// Every field is stored with a readable label prefixed to its raw
								// value, so the adapter only has to display the text.
								entrustExt.setDehbr("第二划拨人 : "+jo.get("dehbr").toString());
								entrustExt.setHzzh("收款账号 : "+jo.get("hzzh").toString());
								entrustExt.setLxdh("联系电话 : "+jo.get("lxdh").toString());
								entrustExt.setSkr("收款人 : "+jo.get("skr").toString());
								entrustExt.setSqdh("协议编号 : "+jo.get("sqdh").toString());
								entrustExt.setWtrxm("委托人姓名 : "+jo.get("wtrxm").toString());
								entrustExt.setWttqksrq("委托提取开始日期 : "+jo.get("wttqksrq").toString());
								// The month line is filled only when the cycle value is exactly
								// "年"; for any other cycle it is set to an empty string.
								if(jo.get("wttqzq").toString().equals("年")){ 
									entrustExt.setWttqy("委托提取月 : "+jo.get("wttqy").toString());
								}else{
									entrustExt.setWttqy("");
								}
								entrustExt.setWttqzq("委托提取周期 : "+jo.get("wttqzq").toString());
								entrustExt.setWttqzt("委托提取状态 : "+jo.get("wttqzt").toString());
								entrustExt.setXyqdrq("协议签订日期 : "+jo.get("xyqdrq").toString());
								entrustExt.setYx("收款银行 : "+jo.get("yx").toString());
								list.add(entrustExt);
							}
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
}
