/*
 * Shows the about screen from its layout and registers itself with the ExitApplication singleton;
 * the only interaction is the title-bar back image, which finishes the activity and returns to the
 * previous screen.
 */
package com.solderia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solderia.api.ExitApplication;

/**
 * 关于公积金Activity
 *
 */
public class AboutInfoActivity extends Activity {
	private ImageView about_info_titlebar_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_info);
		ExitApplication.getInstance().addActivity(this);
		about_info_titlebar_back=(ImageView) findViewById(R.id.about_info_titlebar_back);
		about_info_titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
