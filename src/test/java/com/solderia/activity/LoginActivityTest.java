/*
 * Exercises the login screen against the backend. A login from a grid cell forwards the user's
 * code and type to the chosen screen and stores the account fields in shared preferences; the
 * remember check box keeps the name and password for the next visit and a second click clears the
 * stored password. Empty fields and a wrong password are refused, and About's login and logout
 * switch its buttons and the overdue count shown in a dialog and on the grid badge. submit waits
 * for the login's loading dialog to close before any assertion runs, and stored reads the
 * preferences the app writes.
 */
package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.prilazo.utillibrary.SharedPreferencesUtil;

public class LoginActivityTest extends BackendTestCase {

	@Test
	public void logInFromTheAccountGridOpensTheChosenScreenAndRemembersTheUser() {
		TabAccountActivity account = start(TabAccountActivity.class);
		clickCell(account, R.string.tabhost_online_aq);
		LoginActivity login = follow(account, LoginActivity.class);
		// The first click turns remembering on, which is why the next visit is prefilled and the
		// click at the end turns it off again.
		login.findViewById(R.id.img_check).performClick();
		submit(login, "zhangsan", "123456");

		assertTrue(login.isFinishing());
		// The screen chosen in the grid is started by the login screen itself, carrying the user's
		// code and type as extras.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(OnLineAQActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0101000123", next.getStringExtra("user_code"));
		assertEquals("ZC", next.getStringExtra("type"));
		String[][] stored = { { "id", "1001" }, { "user_name", "zhangsan" }, { "user_code", "0101000123" },
				{ "card_id", "360102198506150012" }, { "htbhs", "JK2019000123,JK2023000456,JK2026000321" }, { "yhkr", "31" } };
		for (String[] kv : stored) {
			// The key doubles as the assertion message, so a failure names the field.
			assertEquals(kv[0], kv[1], stored(kv[0]));
		}

		LoginActivity again = start(LoginActivity.class);
		assertEquals("zhangsan", text(again, R.id.username));
		assertEquals("123456", text(again, R.id.password));
		again.findViewById(R.id.img_check).performClick();
		// Turning remembering off empties the stored password at once.
		assertEquals("", stored("password"));
	}

	/** The app's clock is set to the last day of the previous month, so this year's range holds last month's overdue instalment. */
	@Test
	@Config(instrumentedPackages = "com.solderia")
	public void logInFromAboutShowsTheOverdueCountInTheDialogAndOnTheGrid() {
		LocalDate endOfLastMonth = LocalDate.now().withDayOfMonth(1).minusDays(1);
		// Noon on the chosen day in the system zone sets the clock the app reads for its date
		// range.
		SystemClock.setCurrentTimeMillis(endOfLastMonth.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		ActivityController<TabAboutActivity> about = Robolectric.buildActivity(TabAboutActivity.class).setup();
		Button login = about.get().findViewById(R.id.btn_about_login);
		assertEquals(View.VISIBLE, login.getVisibility());
		login.performClick();
		submit(follow(about.get(), LoginActivity.class), "zhangsan", "123456");
		// Pausing and resuming About stands for the return from login; the button and dialog
		// checks below depend on that pass.
		about.pause().resume();

		Dialog overdue = ShadowDialog.getLatestDialog();
		assertTrue(overdue.isShowing());
		assertEquals("1", ((TextView) overdue.findViewById(R.id.tv_yq_num)).getText().toString());
		assertEquals(View.GONE, login.getVisibility());
		assertEquals(View.VISIBLE, about.get().findViewById(R.id.btn_exit_login).getVisibility());
		// The overdue cell's badge shows the same count as the dialog.
		TextView badge = cell(start(TabAccountActivity.class), R.string.tabhost_personal_overdue_del).findViewById(R.id.ItemMP);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordDoNotLogIn() {
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.btn_login).performClick();
		// getError returns a CharSequence, so String.valueOf turns it into a String for the
		// comparison.
		assertEquals("不能为空！", String.valueOf(((EditText) login.findViewById(R.id.username)).getError()));
		((EditText) login.findViewById(R.id.username)).setText("zhangsan");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("不能为空！", String.valueOf(((EditText) login.findViewById(R.id.password)).getError()));

		// A wrong password keeps the screen open and writes no user code to the preferences.
		submit(login, "zhangsan", "654321");
		assertEquals("账号或密码有误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals("", stored("user_code"));
	}

	@Test
	public void logOutFromAboutClearsTheLoginAndShowsTheLoginButton() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, LoginActivity.class).putExtra("itemText", app.getString(R.string.tabhost_about));
		submit(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), "zhangsan", "123456");
		TabAboutActivity about = start(TabAboutActivity.class);
		View login = about.findViewById(R.id.btn_about_login);
		assertEquals(View.GONE, login.getVisibility());

		about.findViewById(R.id.btn_exit_login).performClick();
		// Logout is awaited because the login button reappears only after the looper runs.
		await(() -> login.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, about.findViewById(R.id.btn_exit_login).getVisibility());
		for (String key : new String[] { "user_code", "card_id", "htbhs", "id", "yhkr" }) {
			assertEquals(key, "", stored(key));
		}
		// The stored overdue count yqMP is reset to zero along with the account fields.
		assertEquals(0, SharedPreferencesUtil.getInt(RuntimeEnvironment.getApplication(), "yqMP"));
	}

	/** Types the user name and password into the login screen, presses 登录 and waits until the request chain ends. */
	private static void submit(LoginActivity login, String username, String password) {
		((EditText) login.findViewById(R.id.username)).setText(username);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// The dialog is captured right after the click, since a later dialog such as the overdue
		// notice would replace it as the latest.
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
	}

	private static String stored(String key) {
		return SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), key);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static View cell(TabAccountActivity account, int label) {
		GridView grid = account.findViewById(R.id.gridview_parent);
		// Only the cells the grid has laid out as children are searched, and a missing label fails
		// the test.
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView name = grid.getChildAt(i).findViewById(R.id.ItemText);
			if (name.getText().toString().equals(account.getString(label))) {
				return grid.getChildAt(i);
			}
		}
		throw new AssertionError("no grid cell " + account.getString(label));
	}

	private static void clickCell(TabAccountActivity account, int label) {
		GridView grid = account.findViewById(R.id.gridview_parent);
		View cell = cell(account, label);
		// performItemClick with the cell's position fires the grid's item-click listener as a tap
		// on that cell would.
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
	}
}
