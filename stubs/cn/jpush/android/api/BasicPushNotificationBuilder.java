/* Stand-in for the JPush push SDK (cn.jpush.android.api), which is not rebuilt: no push server, members the app calls only. */
package cn.jpush.android.api;

public class BasicPushNotificationBuilder {

	public String developerArg0;
}
