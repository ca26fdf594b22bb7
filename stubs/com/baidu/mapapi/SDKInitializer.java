/* Stand-in for the Baidu Map SDK, which is not rebuilt: no map renderer or geocoding service, members the app calls only. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * This does nothing here, while Baidu's SDK sets itself up.
	 */
	public static void initialize(Context context) {
	}
}
