/*
 * Sets up process-wide services when the application starts: the Baidu map SDK first, then JPush
 * with debug mode on, and finally stores the JPush registration ID in shared preferences under the
 * key device_id.
 */
package com.solderia.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.prilazo.utillibrary.SharedPreferencesUtil;

public class NCApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(this);

		JPushInterface.init(this);
		JPushInterface.setDebugMode(true);
		initDate();
	}

	public void initDate() {
		String device_id = JPushInterface.getRegistrationID(this);
		//保存到SharedPerfrence中
		SharedPreferencesUtil.putString(getApplicationContext(), "device_id", device_id);
		System.out.println("device_id=" + device_id);
	}
}
