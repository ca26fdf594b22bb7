/*
 * Drives password recovery against the in-process backend: an ID-card number fetches the account's
 * user name and security question, the right answer opens the reset panel, and the new password
 * then replaces the old one at login. A second case checks the long toast shown for an account
 * that has no security question. Every step that sends a request is followed by settle, so each
 * assertion sees the answer's effect rather than the state before it.
 */
package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordActivityTest extends BackendTestCase {

	@Test
	public void theSecurityAnswerLetsTheUserSetANewPassword() {
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.tv_forget_password).performClick();
		ForgetPasswordActivity fp = follow(login, ForgetPasswordActivity.class);

		edit(fp, R.id.et_fp_sfzh).setText("360102198506150012");
		fp.findViewById(R.id.btn_check_sfzh).performClick();
		// The panel swap happens only when the answer arrives, so the visibility checks below must
		// follow this wait.
		settle();
		assertEquals(View.GONE, fp.findViewById(R.id.layout_check_sfzh).getVisibility());
		assertEquals(View.VISIBLE, fp.findViewById(R.id.layout_check_safe).getVisibility());
		assertEquals("zhangsan", edit(fp, R.id.et_fp_username).getText().toString());
		assertEquals("你的出生地是？", edit(fp, R.id.et_fp_safe_question).getText().toString());

		assertTrue(edit(fp, R.id.et_fp_safe_answer).requestFocus());
		// Moving focus off the user-name field sends another request, and its dialog must close
		// before the answer is typed, or the answer check could race it.
		settle(); // leaving the user-name field asks for the question again
		edit(fp, R.id.et_fp_safe_answer).setText("南昌");
		fp.findViewById(R.id.btn_check_safe).performClick();
		settle();
		assertEquals(View.VISIBLE, fp.findViewById(R.id.layout_reset_password).getVisibility());

		edit(fp, R.id.et_fp_reset_password).setText("654321");
		edit(fp, R.id.et_fp_sure_password).setText("654321");
		fp.findViewById(R.id.btn_sure_reset).performClick();
		settle();
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
		assertTrue(fp.isFinishing());

		// The old password must now fail and leave the login screen open, while the new one must
		// close it.
		assertFalse(logIn("zhangsan", "123456").isFinishing());
		assertEquals("账号或密码有误", ShadowToast.getTextOfLatestToast());
		assertTrue(logIn("zhangsan", "654321").isFinishing());
	}

	@Test
	public void aUserWithoutASecurityQuestionIsToldToComeInPersonInALongNotice() {
		ForgetPasswordActivity fp = start(ForgetPasswordActivity.class);
		edit(fp, R.id.et_fp_sfzh).setText("360104199207080033");
		fp.findViewById(R.id.btn_check_sfzh).performClick();
		// Waits on the toast itself rather than on settle, since the toast is the only result this
		// lookup produces.
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("您没有设置密码保护问题,无法在线找回密码,请本人携身份证到南昌住房公积金管理中心重新设置密码!", ShadowToast.getTextOfLatestToast());
		// The notice is long, so the app must show it with LENGTH_LONG and not the short duration.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	/** Logs in from About's login button, which closes the login screen on success. */
	private static LoginActivity logIn(String username, String password) {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, LoginActivity.class).putExtra("itemText", app.getString(R.string.tabhost_about));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		edit(login, R.id.username).setText(username);
		edit(login, R.id.password).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Waits on the login request's loading dialog, so isFinishing in the caller reflects the
		// answer.
		settle();
		return login;
	}

	private static EditText edit(Activity activity, int id) {
		return activity.findViewById(id);
	}

	/** Waits until the loading dialog that each request shows has been dismissed by its answer. */
	private static void settle() {
		// Precondition: some dialog must have been shown since Robolectric's last reset, because
		// getLatestDialog is dereferenced without a null check.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
