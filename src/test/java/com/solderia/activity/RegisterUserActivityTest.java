/*
 * Walks one registration from the login screen through to a later login. It covers the username
 * check, the name-and-ID check, the submit, and a login with the new account that must open the
 * personal loan info screen and store values in shared preferences. Each field check starts when
 * focus leaves the field. type focuses a field and sets its text, focusAndAwait moves focus on and
 * waits for the check's answer to change the field's icon, and icon reads back the drawable
 * resource behind that icon.
 */
package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.prilazo.utillibrary.SharedPreferencesUtil;

public class RegisterUserActivityTest extends BackendTestCase {

	@Test
	public void aFundMemberRegistersAfterTheNameAndIdChecksAndCanThenLogIn() {
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.tv_register_user).performClick();
		RegisterUserActivity register = follow(login, RegisterUserActivity.class);

		type(register, R.id.et_res_username, "zhangsan");
		// Moving focus to the password field starts the username check. The first name tried is
		// expected to be taken.
		focusAndAwait(register, R.id.et_res_password, R.id.iv_res_username);
		assertEquals("该用户名已被注册", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.wrong, icon(register, R.id.iv_res_username));
		// Retyping and leaving the field again reruns the check, and the icon must change from the
		// wrong drawable to the right one.
		type(register, R.id.et_res_username, "lisi");
		focusAndAwait(register, R.id.et_res_password, R.id.iv_res_username);
		assertEquals(R.drawable.right, icon(register, R.id.iv_res_username));

		type(register, R.id.et_res_password, "abc123");
		type(register, R.id.et_res_again_password, "abc123");
		type(register, R.id.et_res_nickname, "王五");
		type(register, R.id.et_res_cardid, "360103199003020021");
		// Leaving the ID field checks name and ID number together. The first name does not match
		// this ID number, so the ID icon must show the wrong drawable.
		focusAndAwait(register, R.id.et_res_email, R.id.iv_res_cardid);
		assertEquals("该姓名和身份证没有公积金信息,请再次确定您输入的姓名或身份证", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.wrong, icon(register, R.id.iv_res_cardid));
		// Only the name changes while the ID number stays, so the second answer shows that the
		// pair is what gets checked.
		type(register, R.id.et_res_nickname, "李四");
		focusAndAwait(register, R.id.et_res_email, R.id.iv_res_cardid);
		assertEquals(R.drawable.right, icon(register, R.id.iv_res_cardid));

		type(register, R.id.et_res_email, "lisi@example.com");
		type(register, R.id.et_res_mobile, "13907910002");
		type(register, R.id.et_res_safe_answer, "南昌");
		register.findViewById(R.id.btn_res_register).performClick();
		// A successful registration must close the screen, and the success toast is read once it
		// is finishing.
		await(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		Context app = RuntimeEnvironment.getApplication();
		// The itemText extra carries the personal loan info label, and the login below must lead
		// on to that screen.
		Intent intent = new Intent(app, LoginActivity.class).putExtra("itemText", app.getString(R.string.tabhost_personal_loan_info));
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) again.findViewById(R.id.username)).setText("lisi");
		((EditText) again.findViewById(R.id.password)).setText("abc123");
		again.findViewById(R.id.btn_login).performClick();
		await(again::isFinishing);
		// The login must pass on the ID number registered above as card_id. The assertions after
		// it read the values the login stored under user_code and htbhs.
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(PersonalLoanInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("360103199003020021", next.getStringExtra("card_id"));
		assertEquals("0101000456", SharedPreferencesUtil.getString(app, "user_code"));
		assertEquals("JK2026000789", SharedPreferencesUtil.getString(app, "htbhs"));
	}

	/** Focuses the field and types into it, as the user does. */
	private static void type(RegisterUserActivity register, int field, String text) {
		EditText edit = register.findViewById(field);
		// requestFocus must succeed, or the later move of focus would not leave this field and no
		// check would start.
		assertTrue(edit.requestFocus());
		edit.setText(text);
	}

	/** Focuses the next field, so the one left starts its check, and waits until the check's answer has set the icon. */
	private static void focusAndAwait(RegisterUserActivity register, int next, int icon) {
		assertTrue(register.findViewById(next).requestFocus());
		ImageView view = register.findViewById(icon);
		// The drawable shown before the move is kept. The wait ends as soon as the icon holds a
		// different drawable object.
		Drawable before = view.getDrawable();
		await(() -> view.getDrawable() != before);
	}

	private static int icon(RegisterUserActivity register, int icon) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so icons compare
		// as R.drawable values.
		return shadowOf(((ImageView) register.findViewById(icon)).getDrawable()).getCreatedFromResId();
	}
}
