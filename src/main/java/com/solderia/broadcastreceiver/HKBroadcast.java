/*
 * Starts HKService only when the clock reads exactly 09:00:00 on a day of the current month
 * derived from the stored preference yhkr; with yhkr empty, nothing happens.
 */
package com.solderia.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solderia.service.HKService;
import com.solderia.utils.Utils;
import com.prilazo.utillibrary.SharedPreferencesUtil;

public class HKBroadcast extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {


		String yhkr = SharedPreferencesUtil.getString(context, "yhkr");
		if(!yhkr.equals("")) {
			int hktx = 0;
			if(Integer.parseInt(yhkr) == 1) {
				hktx = Utils.getDayByMonth() - 1 ;
			} else if(Integer.parseInt(yhkr) == 2) {
				hktx = Utils.getDayByMonth();
			} else {
				// For other values the day is two before yhkr, e.g. yhkr 15 gives 13, so the
				// target is yyyy-MM-13 09:00:00.
				hktx = Integer.parseInt(yhkr) - 2;
			}

			String hkrq = "";
			String curTime = Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
			// Single-digit days are zero-padded to match the two-digit day in curTime, e.g. 3
			// becomes -03.
			if(hktx < 10) {
				hkrq = Utils.getCurrentTime("yyyy-MM") + "-0" + hktx + " 09:00:00";
				if(curTime.equals(hkrq)) {
					Intent serviceIntent = new Intent(context, HKService.class);
					context.startService(serviceIntent);
				}
			} else {
				hkrq = Utils.getCurrentTime("yyyy-MM") + "-" + hktx + " 09:00:00";
				if(curTime.equals(hkrq)) {
					Intent serviceIntent = new Intent(context, HKService.class);
					context.startService(serviceIntent);
				}
			}

		}

	}
}
