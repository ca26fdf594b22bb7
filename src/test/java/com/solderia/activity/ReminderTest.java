/*
 * Tests the reminder notifications. Each test logs in, starts MainActivity, sets the system clock
 * to a chosen minute and sends ACTION_TIME_TICK. It then asserts which reminder service the tick
 * started, runs that service and reads the notifications it posted. Repayment, overdue, carry-over
 * and deposit reminders each have their own minute, and a tick at another minute must start no
 * service. Expected deposit counts and texts come from the statement fetched with UserHttpService.
 * Notifications are opened through their content intent, which must name the target screen and
 * carry type TX.
 */
package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.solderia.httpservice.UserHttpService;
import com.solderia.service.HKService;
import com.solderia.service.NJXService;
import com.solderia.service.YJCService;
import com.solderia.service.YQService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reminders come from the minute tick that MainActivity registers; the app's clock is set for each tick. */
@Config(instrumentedPackages = "com.solderia")
public class ReminderTest extends BackendTestCase {

	/**
	 * One application instance: broadcasts, started services and the notification manager are all
	 * read through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void repaymentReminderTwoDaysBeforeTheRepaymentDayOpensThePlanAndBackGoesToTheAccountTab() {
		logIn("zhangsan", "123456", R.string.tabhost_personal_repay_plan, PersonalRepayPlanActivity.class);
		// Day 29 of month 12 of next year is two days before a repayment day of 31 (29 + 2 = 31),
		// and at 9:00 it must start HKService.
		tick(LocalDate.now().plusYears(1).withMonth(12).withDayOfMonth(29).atTime(9, 0), HKService.class);
		Notification notification = notifications(1).get(0);
		assertEquals("公积金还款提醒", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("您公积金贷款还款日为31号"));

		PersonalRepayPlanActivity plan = open(notification, PersonalRepayPlanActivity.class);
		// A key other than Back is pressed first, so only the Back press below leads on to
		// MainActivity.
		volumeUp(plan);
		plan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back must start MainActivity with backtype "account", which makes index 1 the current
		// tab.
		MainActivity main = follow(plan, MainActivity.class);
		assertEquals("account", main.getIntent().getStringExtra("backtype"));
		assertEquals(1, main.getTabHost().getCurrentTab());
	}

	@Test
	public void overdueReminderComesOnItsDayWhenInstalmentsAreOverdue() {
		// withDayOfMonth(1).minusDays(1) gives the last day of the month before the current one,
		// whatever today's day is.
		LocalDate endOfLastMonth = LocalDate.now().withDayOfMonth(1).minusDays(1);
		setClock(endOfLastMonth.atTime(12, 0)); // this year's range then holds last month's overdue instalment
		logIn("zhangsan", "123456", R.string.tabhost_personal_repay_plan, PersonalRepayPlanActivity.class);
		// The search starts on the first of the current month and steps to the first month with 31
		// days. That takes at most one step, since no two months in a row both have fewer than 31
		// days.
		LocalDate month = endOfLastMonth.plusDays(1);
		while (month.lengthOfMonth() != 31) { // repayment day 31 is overdue on the 2nd of a 31-day month
			month = month.plusMonths(1);
		}
		// Day 2 of that month at 9:00 must start YQService.
		tick(month.withDayOfMonth(2).atTime(9, 0), YQService.class);
		Notification notification = notifications(1).get(0);
		assertEquals("公积金还款逾期提醒", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		PersonalOverdueDelActivity overdue = open(notification, PersonalOverdueDelActivity.class);
		assertEquals("TX", overdue.getIntent().getStringExtra("type"));
		volumeUp(overdue);
	}

	@Test
	public void carryOverReminderOnFirstJulyShowsTheLastStatementRow() throws Exception {
		logIn("zhangsan", "123456", R.string.tabhost_personal_repay_plan, PersonalRepayPlanActivity.class);
		// Day 1 of month 7 of next year at 9:00 must start NJXService.
		tick(LocalDate.now().plusYears(1).withMonth(7).withDayOfMonth(1).atTime(9, 0), NJXService.class);
		Notification notification = notifications(1).get(0);
		// The expected text is built from the last row of the statement, fetched with the same
		// call and arguments that deposits() uses.
		JSONArray rows = new UserHttpService(app).DepositSlt("142", "0101000123").getJSONArray("result");
		JSONObject last = rows.getJSONObject(rows.length() - 1);
		assertEquals("您上一缴存年度的结转情况", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("您" + last.getString("ywDate") + "上年结转" + last.get("money") + "元,当前账户余额" + last.get("money") + "元",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		PersonalActDelActivity statement = open(notification, PersonalActDelActivity.class);
		// Volume down, like volume up elsewhere, must leave the statement screen open.
		statement.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(statement.isFinishing()); // only Back leaves for MainActivity
	}

	@Test
	public void depositReminderOnTheFirstNotifiesEachDepositOfThePreviousMonth() throws Exception {
		logIn("zhangsan", "123456", R.string.tabhost_personal_repay_plan, PersonalRepayPlanActivity.class);
		LocalDate firstOfMonth = LocalDate.now().withDayOfMonth(1);
		// The count is taken from the statement before the tick. The test then expects exactly
		// that many notifications, which may be zero, and the loop below then checks nothing.
		int deposits = deposits(firstOfMonth);
		tick(firstOfMonth.atTime(9, 0), YJCService.class);
		for (Notification notification : notifications(deposits)) { // none in July: the statement starts on 1 July
			// Each text must name a deposit of kind 汇缴 or 补缴, the two kinds that deposits()
			// counts.
			assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().matches("您于.*(汇缴|补缴).*元,当前账户余额.*元"));
		}
	}

	/** The 1 January after the latest December; from July to early December the statement holds no December deposit. */
	@Test
	public void depositReminderOnFirstJanuaryNamesDecemberOfTheYearBefore() throws Exception {
		logIn("zhangsan", "123456", R.string.tabhost_personal_repay_plan, PersonalRepayPlanActivity.class);
		// plusMonths(1) then withDayOfYear(1): in month 12 this gives next year's first day, and
		// in any other month this year's. For example, from month 3 it gives the first day of this
		// year.
		LocalDate newYear = LocalDate.now().plusMonths(1).withDayOfYear(1);
		int deposits = deposits(newYear);
		tick(newYear.atTime(9, 0), YJCService.class);
		for (Notification notification : notifications(deposits)) {
			// The title must name month 12 of the year before newYear.
			assertEquals("您" + (newYear.getYear() - 1) + "年12月公积金账户缴存情况",
					notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		}
	}

	@Test
	public void aTickAtAnyOtherTimeStartsNothing() {
		logIn("zhangsan", "123456", R.string.tabhost_personal_repay_plan, PersonalRepayPlanActivity.class);
		start(MainActivity.class);
		// One minute past the carry-over minute: 9:01 on that day must start no service at all.
		setClock(LocalDate.now().plusYears(1).withMonth(7).withDayOfMonth(1).atTime(9, 1));
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// Idling the main looper delivers the broadcast before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** The statement's 汇缴 and 补缴 rows of the month before firstOfMonth. */
	private int deposits(LocalDate firstOfMonth) throws Exception {
		int deposits = 0;
		JSONArray rows = new UserHttpService(app).DepositSlt("142", "0101000123").getJSONArray("result");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			// ywDate is trimmed before LocalDate.parse, which takes only an ISO yyyy-MM-dd text
			// and throws on surrounding blanks.
			LocalDate date = LocalDate.parse(row.getString("ywDate").trim());
			if (date.isAfter(firstOfMonth.minusMonths(1)) && date.isBefore(firstOfMonth)
					&& (row.getString("abstract").contains("汇缴") || row.getString("abstract").contains("补缴"))) {
				deposits++;
			}
		}
		return deposits;
	}

	/** A key other than Back leaves a screen opened from a reminder where it is. */
	private static void volumeUp(Activity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(screen.isFinishing());
	}

	private static void setClock(LocalDateTime time) {
		// LocalDateTime carries no zone, so it is placed in the JVM's default zone before it
		// becomes epoch milliseconds for SystemClock.
		SystemClock.setCurrentTimeMillis(time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	/** Starts MainActivity, sends the minute tick at the given time and runs the service that it starts. */
	private void tick(LocalDateTime time, Class<? extends Service> service) {
		start(MainActivity.class);
		setClock(time);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedService takes the intent off the queue, so a later call sees only services
		// started after it.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(service.getName(), started.getComponent().getClassName());
		setClock(time.plusSeconds(1)); // the service runs a moment after the tick that started it
		// The service is built from the started intent and run through create and one
		// startCommand, with flags 0 and start id 1.
		Robolectric.buildService(service, started).create().startCommand(0, 1);
	}

	private List<Notification> notifications(int count) {
		// The wait ends only when exactly count notifications are posted. With fewer or more it
		// keeps waiting.
		await(() -> shadowOf(manager()).getAllNotifications().size() == count);
		return shadowOf(manager()).getAllNotifications();
	}

	private NotificationManager manager() {
		return (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
	}

	private <T extends android.app.Activity> T open(Notification notification, Class<T> target) {
		// getSavedIntent is the intent the PendingIntent was made from, so the screen is built
		// with the intent a tap on the notification would deliver.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		assertEquals("TX", intent.getStringExtra("type"));
		return Robolectric.buildActivity(target, intent).setup().get();
	}
}
