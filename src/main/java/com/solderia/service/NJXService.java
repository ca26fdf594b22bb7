/*
 * Android service that, when a non-empty user_code is stored in shared preferences, fetches
 * account records through UserHttpService.DepositSlt with type 142 on a worker thread and returns
 * to the main thread through a Handler. On a non-zero status it takes the last entry of the result
 * array and posts a notification about the previous contribution year's carry-over, which opens
 * PersonalActDelActivity. The json field is the only state passed from the worker thread to the
 * handler; it is assigned before the success message is sent.
 */
package com.solderia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solderia.activity.PersonalActDelActivity;
import com.solderia.activity.R;
import com.solderia.httpservice.UserHttpService;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NJXService extends Service{
     

	private NotificationManager notificationManager;
	private static final int WHAT_SUCCESS = 1;
    /**
     * The handler's switch has no case for WHAT_EXCE, so a failed request produces no notification
     * and no other effect.
     */
    private static final int WHAT_EXCE = -1;
	private UserHttpService mHttpService;
    /**
     * Written by the worker thread in loadData and read by handleMessage after WHAT_SUCCESS
     * arrives.
     */
    private JSONObject json;
	private void showNotification(int id,String tickerText,String context) {
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE); // 获取系统服务
		Notification notification = new Notification();// 创建一个通知
		notification.icon = R.drawable.logo;// 设置图标
		notification.tickerText = tickerText;// 在顶部状态栏中的提示信息
		notification.defaults = Notification.DEFAULT_SOUND;// 通知的提示声音，这里是默认的
		notification.audioStreamType = Notification.STREAM_DEFAULT;// 控制声音流的类型

		Intent notificationIntent = new Intent(this, PersonalActDelActivity.class);// 点击该通知后要跳转的Activity
		notificationIntent.putExtra("type", "TX");
		// id is the last result index, so a later run whose result has the same length reuses the
		// same request code and notification id and replaces the earlier notification.
		PendingIntent contentItent = PendingIntent.getActivity(this, id,notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		notification.setLatestEventInfo(this, tickerText, context, contentItent);// 点击通知后的详细信息
		notificationManager.notify(id, notification);// 将通知显示在状态栏上
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null or empty user_code skips the request entirely; only the default start result is
		// returned.
		if(SharedPreferencesUtil.getString(getApplicationContext(), "user_code")!=null &&
				!SharedPreferencesUtil.getString(getApplicationContext(), "user_code").equals("")){
			loadData("142",SharedPreferencesUtil.getString(getApplicationContext(), "user_code")); //消息内容接口
		}

		return super.onStartCommand(intent, flags, startId);
	}
	 private void loadData(final String type,final String grzh) {
		 // A new UserHttpService is built on each load, so its basePath reflects Config.server()
		 // at this call.
		 mHttpService = new UserHttpService(this);
			new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// json is assigned before WHAT_SUCCESS is sent, so the handler reads
							// this response; any exception from the request, encoding included, is
							// sent as WHAT_EXCE instead.
							json = mHttpService.DepositSlt(type,grzh);
							handler.sendEmptyMessage(WHAT_SUCCESS);
						} catch (Exception e) {
							 handler.sendEmptyMessage(WHAT_EXCE);
						}
					}
				}).start();
		}
	 
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the service, which
	 * is the main thread for Android services, so showNotification runs there.
	 */
	private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case WHAT_SUCCESS:
	                	try {
	                		// Only a non-zero status counts as success; a missing status key makes
	                		// getInt throw JSONException, which is caught below.
	                		if(json.getInt("status")!=0){
	                			JSONArray result = json.getJSONArray("result");
	                			// Takes the last element as the latest record: a result of 3 items
	                			// reads index 2. An empty array makes get(-1) throw JSONException,
	                			// caught below, and no notification is shown.
	                			JSONObject jo = (JSONObject) result.get(result.length()-1);
	                			String titleNjx ="您上一缴存年度的结转情况";
	                			String textNjx = "您"+jo.get("ywDate").toString().trim()+jo.get("abstract").toString().trim()+jo.get("money").toString()+"元,当前账户余额"+jo.get("money").toString()+"元";
	                			showNotification(result.length()-1,titleNjx,textNjx);
	                		}
						} catch (JSONException e) {
							e.printStackTrace();
						}
	                    break;
	            }
	        }
	    };

	    
	@Override
	public void onCreate() {
		System.out.println("onCreate");
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		System.out.println("onDestroy");
		super.onDestroy();
	}
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
