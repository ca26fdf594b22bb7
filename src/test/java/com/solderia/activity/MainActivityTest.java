package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void backtypeAccountOpensTheAccountTabOfTheFourTabs() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("backtype", "account");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TabHost tabHost = main.getTabHost();

		assertEquals(1, tabHost.getCurrentTab());
		Class<?>[] tabs = { TabNewsActivity.class, TabAccountActivity.class, TabToolsActivity.class, TabAboutActivity.class };
		int[] labels = { R.string.tabhost_news, R.string.tabhost_account, R.string.tabhost_tools, R.string.tabhost_about };
		for (int i = 0; i < tabs.length; i++) {
			TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(main.getString(labels[i]));
			assertEquals(tabs[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
	}
}
