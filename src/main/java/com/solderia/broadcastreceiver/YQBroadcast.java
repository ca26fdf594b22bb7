/*
 * Starts YQService when the clock reads exactly 09:00:00 on a day of this month chosen from the
 * stored yhkr and the value Utils.getDayByMonth returns.
 */
package com.solderia.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solderia.service.YQService;
import com.solderia.utils.Utils;
import com.prilazo.utillibrary.SharedPreferencesUtil;

public class YQBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String yhkr = SharedPreferencesUtil.getString(context, "yhkr");

		if(!yhkr.equals("")) {
			// A negative difference leaves 0, giving day -00, which the formatted current time
			// never shows.
			int yqtx = 0;
			// The difference between Utils.getDayByMonth() and yhkr picks the day: 2 or more gives
			// yhkr+2 (yhkr 5 gives day 07), 1 gives day 01, 0 gives day 02.
			if(Utils.getDayByMonth() - Integer.parseInt(yhkr) >= 2) {
				yqtx = Integer.parseInt(yhkr) + 2;
			} else if(Utils.getDayByMonth() - Integer.parseInt(yhkr) == 1){
				yqtx = 1;
			} else if(Utils.getDayByMonth() - Integer.parseInt(yhkr) == 0){
				yqtx = 2;
			}

			String yqrq = "";
			String curTime = Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss");

			if(yqtx < 10) {
				yqrq = Utils.getCurrentTime("yyyy-MM") + "-0" + yqtx + " 09:00:00";
				if(curTime.equals(yqrq)) {
					Intent serviceIntent = new Intent(context, YQService.class);
					context.startService(serviceIntent);
				}
			} else {
				yqrq = Utils.getCurrentTime("yyyy-MM") + "-" + yqtx + " 09:00:00";
				if(curTime.equals(yqrq)) {
					Intent serviceIntent = new Intent(context, YQService.class);
					context.startService(serviceIntent);
				}
			}

		}

	}

}
