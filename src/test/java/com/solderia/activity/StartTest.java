/*
 * Tests the splash screen Welcome on three paths. On the normal path it goes on to MainActivity
 * with the news tab current. With the server out of reach it shows a toast and still goes on. When
 * the backend publishes a newer version code it shows an update dialog whose ignore button goes
 * on. The tests that change the server property or the published version put them back in finally,
 * so later tests see the usual backend.
 */
package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.prilazo.utillibrary.SharedPreferencesUtil;

public class StartTest extends BackendTestCase {

	@Test
	public void welcomeChecksTheVersionAndGoesOnToTheTabs() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		MainActivity main = follow(welcome, MainActivity.class);
		assertTrue(welcome.isFinishing());
		// The current spec's tag must be the news label, meaning the first tab is shown.
		assertEquals(main.getString(R.string.tabhost_news), shadowOf(main.getTabHost()).getCurrentTabSpec().getTag());
	}

	/** With the server out of reach the overdue count fails with a notice, and the splash still goes on to the tabs. */
	@Test
	public void withoutTheServerWelcomeSaysSoAndStillGoesOn() {
		// A stored htbhs value is put in shared preferences before the splash starts.
		SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "htbhs", "JK2019000123");
		// Port 1 on loopback is used so that connections to the server are refused.
		System.setProperty("gjj.server", "http://127.0.0.1:1/");
		try {
			Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
			await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
			Intent next = shadowOf(welcome).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("1", next.getStringExtra("backtype"));
			assertEquals("网络异常,请稍后再试!", ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("gjj.server", backend.url());
		}
	}

	@Test
	public void aNewerPublishedVersionOffersTheUpdateAndIgnoreGoesOn() {
		// Version code 2 is above the backend's usual 1, which the finally block puts back.
		backend.setPublishedVersionCode(2);
		try {
			Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
			await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog update = ShadowDialog.getLatestDialog();
			assertEquals("新版本号：1.1", ((TextView) update.findViewById(R.id.txt_version)).getText().toString());
			update.findViewById(R.id.btn_ignore).performClick();
			// peek leaves the intent queued, so follow below can still take it. The intent is
			// already queued right after the click, with no wait.
			assertEquals("1", shadowOf(welcome).peekNextStartedActivity().getStringExtra("backtype"));
			follow(welcome, MainActivity.class);
		} finally {
			backend.setPublishedVersionCode(1);
		}
	}
}
