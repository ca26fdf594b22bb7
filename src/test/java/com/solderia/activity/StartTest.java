package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends BackendTestCase {

	@Test
	public void welcomeChecksTheVersionAndGoesOnToTheTabs() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		MainActivity main = follow(welcome, MainActivity.class);
		assertTrue(welcome.isFinishing());
		assertEquals(main.getString(R.string.tabhost_news), shadowOf(main.getTabHost()).getCurrentTabSpec().getTag());
	}

	@Test
	public void aNewerPublishedVersionOffersTheUpdateAndIgnoreGoesOn() {
		backend.setPublishedVersionCode(2);
		try {
			Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
			await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog update = ShadowDialog.getLatestDialog();
			assertEquals("新版本号：1.1", ((TextView) update.findViewById(R.id.txt_version)).getText().toString());
			update.findViewById(R.id.btn_ignore).performClick();
			assertEquals("1", shadowOf(welcome).peekNextStartedActivity().getStringExtra("backtype"));
			follow(welcome, MainActivity.class);
		} finally {
			backend.setPublishedVersionCode(1);
		}
	}
}
