package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The About tab: privacy statement, help, share and the update check. */
public class AboutTest extends BackendTestCase {

	@After
	public void publishVersion1() {
		backend.setPublishedVersionCode(1);
	}

	@Test
	public void privacyHelpAndShare() throws Exception {
		TabAboutActivity about = start(TabAboutActivity.class);

		about.findViewById(R.id.about_layout_state).performClick();
		PrivacyStatementActivity privacy = follow(about, PrivacyStatementActivity.class);
		WebView web = privacy.findViewById(R.id.webview_privacy_statement);
		assertEquals("file:///android_asset/yssm.html", shadowOf(web).getLastLoadedUrl());
		try (InputStream in = privacy.getAssets().open("yssm.html")) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>隐私声明</h3>"));
		}

		about.findViewById(R.id.about_layout_help).performClick();
		AboutInfoActivity help = follow(about, AboutInfoActivity.class);
		help.findViewById(R.id.about_info_titlebar_back).performClick();
		assertTrue(help.isFinishing());

		about.findViewById(R.id.about_layout_share).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("示例手机客户端安卓版下载地址：" + backend.url() + "apk/NC_gjj.apk "));
	}

	@Test
	public void checkForUpdatesOffersAHigherPublishedVersionElseSaysLatest() {
		TabAboutActivity about = start(TabAboutActivity.class);
		about.findViewById(R.id.about_layout_update).performClick();
		await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		backend.setPublishedVersionCode(2);
		about.findViewById(R.id.about_layout_update).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("新版本号：1.1", ((TextView) dialog.findViewById(R.id.txt_version)).getText().toString());
		assertEquals("1. 新增贷款进度查询；2. 修复已知问题。", ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
		dialog.findViewById(R.id.btn_update).performClick();
		assertFalse(dialog.isShowing());
		Intent download = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(backend.url() + "apk/NC_gjj_1.1.apk", download.getDataString());

		offline(() -> about.findViewById(R.id.about_layout_update).performClick());
	}
}
