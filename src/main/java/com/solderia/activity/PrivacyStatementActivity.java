/*
 * Shows the privacy statement bundled as an HTML asset in a WebView. The title-bar back image
 * closes the screen, and the activity registers with ExitApplication like the other screens.
 */
package com.solderia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solderia.api.ExitApplication;

public class PrivacyStatementActivity extends Activity {

	private WebView webview_privacy_statement;
	private ImageView privacy_statement_titlebar_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_statement);
		ExitApplication.getInstance().addActivity(this);

		webview_privacy_statement = (WebView) findViewById(R.id.webview_privacy_statement);

		// The android_asset path reads the page from the app's own assets, so no network is
		// needed.
		webview_privacy_statement.loadUrl("file:///android_asset/yssm.html");

		privacy_statement_titlebar_back = (ImageView)findViewById(R.id.privacy_statement_titlebar_back);
		privacy_statement_titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PrivacyStatementActivity.this.finish();
			}
		});
	}
}
