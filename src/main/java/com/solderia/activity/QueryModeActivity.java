/*
 * Only shows the query mode layout; it has no handlers or state.
 */
package com.solderia.activity;

import android.app.Activity;
import android.os.Bundle;

public class QueryModeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_mode);
	}
	
}
