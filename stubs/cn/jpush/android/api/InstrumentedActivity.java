/* Stand-in for the JPush push SDK (cn.jpush.android.api), which is not rebuilt: no push server, members the app calls only. */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
