/*
 * Android service that acts only when started with a stored non-empty user_code during the minute
 * 09:00 on the first day of a month; it then fetches account records through DepositSlt with type
 * 142 on a worker thread and returns to the main thread through a Handler. For a non-zero status
 * it scans every record, keeps those that pass two date checks against the previous and current
 * month and whose abstract contains 汇缴 or 补缴, and posts one notification per match that opens
 * PersonalActDelActivity with the user_code. The json field carries the response from the thread
 * to the handler.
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
import com.solderia.utils.Utils;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YJCService extends Service{
     

	private NotificationManager notificationManager;
	private static final int WHAT_SUCCESS = 1;
    private static final int WHAT_EXCE = -1;
	private UserHttpService mHttpService;
    private JSONObject json;
	private void showNotification(int id,String tickerText,String context) {
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE); // 获取系统服务
		Notification notification = new Notification();// 创建一个通知
		notification.icon = R.drawable.logo;// 设置图标
		notification.tickerText = tickerText;// 在顶部状态栏中的提示信息
		notification.defaults = Notification.DEFAULT_SOUND;// 通知的提示声音，这里是默认的
		// Plain assignment replaces any other flags on the notification; unlike the other reminder
		// services, this one is removed when tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击通知后自动清除
		notification.audioStreamType = Notification.STREAM_DEFAULT;// 控制声音流的类型

		Intent notificationIntent = new Intent(this, PersonalActDelActivity.class);// 点击该通知后要跳转的Activity
		// user_code is read at the moment the notification is built and passed to the activity
		// along with type TX.
		notificationIntent.putExtra("user_code", SharedPreferencesUtil.getString(getApplicationContext(), "user_code"));// 传值
		notificationIntent.putExtra("type", "TX");
		// The request code is the record index, so each matched record gets its own PendingIntent,
		// each usable once because of FLAG_ONE_SHOT.
		PendingIntent contentItent = PendingIntent.getActivity(this, id,notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		notification.setLatestEventInfo(this, tickerText, context, contentItent);// 点击通知后的详细信息
		notificationManager.notify(id, notification);// 将通知显示在状态栏上
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(SharedPreferencesUtil.getString(getApplicationContext(), "user_code")!=null &&
				!SharedPreferencesUtil.getString(getApplicationContext(), "user_code").equals("")){
			System.out.println("currentTime1="+Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
			System.out.println("yyyyyyyyyyyy1="+Utils.getCurrentTime("yyyy-MM")+"-01 09:00:00");
			// Compares minute-precision strings: at 09:00:59 on the 1st both sides read yyyy-MM-01
			// 09:00 and the request runs, while at 09:01:00 they differ and nothing is fetched.
			if(Utils.getCurrentTime("yyyy-MM-dd HH:mm").equals(Utils.getCurrentTime("yyyy-MM")+"-01 09:00")){
				loadData("142",SharedPreferencesUtil.getString(getApplicationContext(), "user_code")); //消息内容接口
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}
	 private void loadData(final String type,final String grzh) {
		 mHttpService = new UserHttpService(this);
			new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							json = mHttpService.DepositSlt(type,grzh);
							handler.sendEmptyMessage(WHAT_SUCCESS);
						} catch (Exception e) {
							 handler.sendEmptyMessage(WHAT_EXCE);
						}
					}
				}).start();
		}
	 
	
	 /**
	  * The no-argument Handler binds to the looper of the constructing thread, the main thread for
	  * a service, and WHAT_EXCE has no case here, so failures show nothing.
	  */
	 private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case WHAT_SUCCESS:
	                	try {
	                		// Only a non-zero status is handled; a missing status or result key
	                		// throws JSONException, caught below.
	                		if(json.getInt("status")!=0){
	                			JSONArray result = json.getJSONArray("result");
	                			String currentTime = Utils.getCurrentTime("yyyy-MM");
	                			int year = Utils.getYear(currentTime);//当前年份
	                			// Takes the current month number minus one; with day 1,
	                			// Utils.getDate turns it into date, used below as the previous
	                			// month's start.
	                			int month = Utils.getMonth(currentTime)-1;//上个月
	                			String date = Utils.getDate(year,month,1);
	                			for(int i=0;i<result.length();i++){
			                		JSONObject jo = (JSONObject) result.get(i);
			                		// A record passes only if both Utils.reducedTime checks hold:
			                		// one compares ywDate with date, the other compares the first
			                		// of the current month (currentTime plus "-01") with ywDate,
			                		// all in yyyy-MM-dd form.
			                		if(Utils.reducedTime(jo.get("ywDate").toString(),date,"yyyy-MM-dd") && Utils.reducedTime(currentTime+"-01", jo.get("ywDate").toString(), "yyyy-MM-dd")){
			                			// indexOf above -1 means the keyword occurs anywhere in
			                			// abstract; either of the two keywords is enough.
			                			if(jo.get("abstract").toString().indexOf("汇缴")>-1 || jo.get("abstract").toString().indexOf("补缴")>-1){
			                				String titleNjx ="您"+Utils.getYear(date)+"年"+Utils.getMonth(date)+"月公积金账户缴存情况";
				                			// The amount shown comes from srMoney and the balance
				                			// from money.
				                			String textNjx = "您于"+jo.get("ywDate").toString().trim()+jo.get("abstract").toString().trim()+jo.get("srMoney").toString()+"元,当前账户余额"+jo.get("money").toString()+"元";
				                			// The loop index is the notification id, so several
				                			// matches in one month each show separately, and a
				                			// later run with matches at the same indices replaces
				                			// them.
				                			showNotification(i,titleNjx,textNjx);
			                			}
			                		}
			                	}
	                			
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
