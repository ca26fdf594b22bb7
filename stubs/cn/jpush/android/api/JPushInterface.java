/* Stand-in for the JPush push SDK (cn.jpush.android.api), which is not rebuilt: no push server, members the app calls only. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/**
	 * This does nothing here, while JPush itself starts its push service.
	 */
	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	/** No push server registers this device, so the id stays empty, as before a real registration. */
	public static String getRegistrationID(Context context) {
		return "";
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
	}
}
