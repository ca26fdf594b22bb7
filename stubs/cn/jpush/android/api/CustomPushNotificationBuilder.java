/* Stand-in for the JPush push SDK (cn.jpush.android.api), which is not rebuilt: no push server, members the app calls only. */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {

	public int layoutIconDrawable;

	/**
	 * The arguments are ignored here, while JPush builds notifications from these layout ids.
	 */
	public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
	}
}
