/*
 * Starts YJCService only if the broadcast arrives exactly at 09:00:00 on the first day of the
 * current month, comparing formatted timestamps as strings to the second.
 */
package com.solderia.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solderia.service.YJCService;
import com.solderia.utils.Utils;

public class  YJCBroadcast extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {

		String curTime = Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
		String tipTime = Utils.getCurrentTime("yyyy-MM") + "-01 09:00:00";

		if(curTime.equals(tipTime)) {
			Intent serviceIntent = new Intent(context, YJCService.class);
			context.startService(serviceIntent);
		}
	}
}
