/*
 * Drives MainActivity and the four tab activities through Robolectric. One test opens MainActivity
 * with a backtype extra, then checks which tab is current and which activity each tab spec
 * launches. The other two press Back twice on tab activities. They check the prompt after the
 * first press, that the second press finishes the activities, and that it cancels the first
 * press's toast.
 */
package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BackendTestCase {

	@Test
	public void backtypeAccountOpensTheAccountTabOfTheFourTabs() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// The value "account" must make index 1, the second of the four specs, the current tab.
		intent.putExtra("backtype", "account");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TabHost tabHost = main.getTabHost();

		assertEquals(1, tabHost.getCurrentTab());
		// The two arrays are parallel: index i pairs a tab's activity class with the string
		// resource whose text is that spec's tag, so the loop finds each spec by its label.
		Class<?>[] tabs = { TabNewsActivity.class, TabAccountActivity.class, TabToolsActivity.class, TabAboutActivity.class };
		int[] labels = { R.string.tabhost_news, R.string.tabhost_account, R.string.tabhost_tools, R.string.tabhost_about };
		for (int i = 0; i < tabs.length; i++) {
			TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(main.getString(labels[i]));
			assertEquals(tabs[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
	}

	@Test
	public void backTwiceOnATabClosesEveryRegisteredActivity() {
		TabNewsActivity news = Robolectric.buildActivity(TabNewsActivity.class).setup().get();
		TabToolsActivity tools = Robolectric.buildActivity(TabToolsActivity.class).setup().get();
		// The same ACTION_DOWN event serves both presses. The first press only shows the prompt
		// and must leave both activities running.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		tools.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(news.isFinishing() || tools.isFinishing());
		// The second press is made on the Tools activity only, yet the separately built News
		// activity must finish as well.
		tools.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(news.isFinishing() && tools.isFinishing());
	}

	/** The second press cancels the toast that the first press showed, so it does not stay after the exit. */
	@Test
	public void backTwiceOnEachTabCancelsTheToastOfTheFirstPress() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		for (Class<? extends Activity> tab : List.of(TabNewsActivity.class, TabAccountActivity.class, TabToolsActivity.class, TabAboutActivity.class)) {
			Activity activity = Robolectric.buildActivity(tab).setup().get();
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// The toast is captured before the second press, so the assertion below checks that
			// very toast.
			Toast shown = ShadowToast.getLatestToast();
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// The simple class name is the failure message, so a failure tells which of the four
			// tabs left its toast showing.
			assertTrue(tab.getSimpleName(), shadowOf(shown).isCancelled());
		}
	}
}
