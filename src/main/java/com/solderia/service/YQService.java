/*
 * Android service that, on each start, posts an overdue-loan reminder when the shared-preferences
 * int yqMP is non-zero; tapping it opens PersonalOverdueDelActivity with the extra type set to TX.
 * It makes no network call, and yqMP is only read here, never written.
 */
package com.solderia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solderia.activity.PersonalOverdueDelActivity;
import com.solderia.activity.R;
import com.prilazo.utillibrary.SharedPreferencesUtil;

public class YQService extends Service{
     

	private NotificationManager notificationManager;

	private void showNotification(int id,String tickerText,String context) {
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE); // 获取系统服务
		Notification notification = new Notification();// 创建一个通知
		notification.icon = R.drawable.logo;// 设置图标
		notification.tickerText = tickerText;// 在顶部状态栏中的提示信息
		notification.defaults = Notification.DEFAULT_SOUND;// 通知的提示声音，这里是默认的
		notification.audioStreamType = Notification.STREAM_DEFAULT;// 控制声音流的类型

		Intent notificationIntent = new Intent(this, PersonalOverdueDelActivity.class);// 点击该通知后要跳转的Activity
		notificationIntent.putExtra("type", "TX");
		PendingIntent contentItent = PendingIntent.getActivity(this, id,notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		notification.setLatestEventInfo(this, tickerText, context, contentItent);// 点击通知后的详细信息
		notificationManager.notify(id, notification);// 将通知显示在状态栏上
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Any non-zero value, positive or negative, triggers the reminder; 0 shows nothing.
		if(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP")!=0){
			// Id 100 is also the id HKService uses, and notify ids with no tag are shared across
			// the app, so the overdue and repayment reminders replace each other rather than
			// appearing side by side.
			showNotification(100,"公积金还款逾期提醒","您的公积金贷款已逾期,请您及时将足额资金存入您的还款账号内,特此提醒.");
		}		
		return super.onStartCommand(intent, flags, startId);
	}
    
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
		// Returning null means binding yields no interface; the service works only through start
		// requests.
		return null;
	}

}
