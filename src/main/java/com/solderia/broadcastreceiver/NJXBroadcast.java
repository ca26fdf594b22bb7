/*
 * Starts NJXService only if the broadcast arrives exactly at 09:00:00 on July 1 of the current
 * year; both times use the same pattern, so string equality compares them to the second.
 */
package com.solderia.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solderia.service.NJXService;
import com.solderia.utils.Utils;

public class NJXBroadcast extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {


		String curTime = Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
		String tipTime = Utils.getCurrentTime("yyyy") + "-07-01 09:00:00";

		if(curTime.equals(tipTime)) {
			Intent intent2 = new Intent(context, NJXService.class);
			context.startService(intent2);
		}
	}
}
