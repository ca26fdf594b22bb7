/*
 * Logs a user into each loan screen through the login screen and checks what the backend's
 * contracts make the screen show: list rows and totals, the filter popup's default dates and
 * contract spinner, the range checks that refuse a query before any request, a query that fails
 * offline, and the no-data views of a user without contracts. Expected counts are computed from
 * today's date, because the backend's instalments fall on fixed days of each month. Completion is
 * detected through dialogs: each request shows a loading dialog on the screen, so settle waits
 * until none of that screen's dialogs is showing, and comparing counts of shown dialogs tells
 * whether a request was sent at all.
 */
package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Repayments (144), overdue instalments (145), loan information (138), repayment plan (146), loan progress (196). */
public class LoanScreensTest extends BackendTestCase {

	/**
	 * Read once per class, so every expectation in the run is derived from the same day.
	 */
	private static final LocalDate TODAY = LocalDate.now();
	private static final int YEAR = TODAY.getYear();

	/** Logs zhangsan in for the grid entry, ignores the overdue notice if login raised it, and waits for the first load. */
	private static <T extends Activity> T open(int label, Class<T> screen) {
		T activity = logIn("zhangsan", "123456", label, screen);
		Dialog notice = ShadowDialog.getLatestDialog();
		// The overdue notice is recognised by its btn_hl button, so a loading dialog that happens
		// to be the latest is left alone.
		if (notice != null && notice.isShowing() && notice.findViewById(R.id.btn_hl) != null) {
			notice.findViewById(R.id.btn_hl).performClick();
		}
		// Without this wait the first load may still be running when the test reads the list.
		settle(activity);
		return activity;
	}

	/** Dialogs (loading, notice, date pickers) the screen has shown; its loading dialog precedes each request. */
	private static long dialogsOf(Activity screen, boolean showingOnly) {
		// A dialog's context wraps the activity, so comparing its base context with the screen
		// counts only this screen's dialogs among all those shown so far.
		return ShadowDialog.getShownDialogs().stream()
				.filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == screen && (!showingOnly || d.isShowing()))
				.count();
	}

	private static void settle(Activity screen) {
		await(() -> dialogsOf(screen, true) == 0);
	}

	/** Opens the filter popup through its title-bar entry and returns the popup's view. */
	private static View filter(Activity screen, int entry) {
		screen.findViewById(entry).performClick();
		// The popup is taken as the latest one the application shows, so it must be read right
		// after the click.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** Clicks a date field and sets the date in the picker it opens. */
	private static void pick(View popup, int field, LocalDate date) {
		popup.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, hence the minus one; for example, a June date is
		// passed as month 5.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its button click
		// The field must show the picked date in yyyy-MM-dd form, which is what LocalDate.toString
		// produces.
		assertEquals(date.toString(), text(popup, field));
	}

	private static void query(Activity screen, View popup) {
		// All three filtered screens use the same id for the popup's query button.
		popup.findViewById(R.id.btn_repay_del).performClick();
		settle(screen);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of a field of a row as the list's adapter draws it. */
	private static String row(Activity screen, int list, int position, int field) {
		ListView listView = screen.findViewById(list);
		// Passing no view to recycle makes the adapter bind a fresh row, so the text is read as
		// the adapter sets it, whatever rows are on screen.
		return text(listView.getAdapter().getView(position, null, listView), field);
	}

	private static int rows(Activity screen, int list) {
		return ((ListView) screen.findViewById(list)).getAdapter().getCount();
	}

	private static int visibility(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void repaymentsShowThisYearOfTheFirstContractAndFollowTheFilter() {
		PersonalRepayDelActivity screen = open(R.string.tabhost_personal_repay_del, PersonalRepayDelActivity.class);
		// JK2019000123 falls due on the last day of each month; last month's instalment is overdue.
		int paid = Math.max(0, TODAY.getMonthValue() - 2);
		assertEquals(paid, rows(screen, R.id.repay_del_listview));
		assertEquals(paid > 0 ? View.VISIBLE : View.GONE, visibility(screen, R.id.linearlayout_repaydel));
		if (paid > 0) {
			// The year label is checked only when rows exist, since it sits inside the layout that
			// is hidden otherwise.
			assertEquals(YEAR + "年", text(screen.getWindow().getDecorView(), R.id.tv_current_year));
		}

		View popup = filter(screen, R.id.repaydel_slt_right);
		// The default range runs from 1 January of this year to today.
		assertEquals(YEAR + "-01-01", text(popup, R.id.et_repay_del_ksrq));
		assertEquals(TODAY.toString(), text(popup, R.id.et_repay_del_jsrq));
		Spinner contracts = popup.findViewById(R.id.spinner_repay_del);
		assertEquals("JK2019000123", contracts.getSelectedItem());
		// Index 1 is the second contract, the one whose instalments are checked below.
		contracts.setSelection(1);
		pick(popup, R.id.et_repay_del_ksrq, LocalDate.of(YEAR - 1, 1, 1));
		pick(popup, R.id.et_repay_del_jsrq, LocalDate.of(YEAR - 1, 12, 31));
		query(screen, popup);

		// JK2023000456: 1250.00 + 350.00 on the 15th from September 2023, latest first.
		long period = ChronoUnit.MONTHS.between(YearMonth.of(2023, 8), YearMonth.of(YEAR - 1, 12));
		// A whole year of monthly instalments gives twelve rows.
		assertEquals(12, rows(screen, R.id.repay_del_listview));
		assertEquals((YEAR - 1) + "年", text(screen.getWindow().getDecorView(), R.id.tv_current_year));
		assertEquals("还款日期:" + (YEAR - 1) + "-12-15", row(screen, R.id.repay_del_listview, 0, R.id.textview_hkrq));
		assertEquals("还款期次:" + period, row(screen, R.id.repay_del_listview, 0, R.id.textview_hkqc));
		assertEquals("本息合计:1600.00", row(screen, R.id.repay_del_listview, 0, R.id.textview_bxhj));
		// Locale.ROOT keeps the decimal point a dot, whatever the JVM's default locale is.
		assertEquals(String.format(Locale.ROOT, "%.2f", 150000 - 1250.0 * period), row(screen, R.id.repay_del_listview, 0, R.id.textview_bjye));
		// A successful query closes the filter popup.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void anEndDateBeforeTheStartIsRefusedAndLoadsNothing() {
		PersonalRepayDelActivity screen = open(R.string.tabhost_personal_repay_del, PersonalRepayDelActivity.class);
		// Baseline taken after the first load, so the later check counts only dialogs this filter
		// attempt opens.
		long dialogs = dialogsOf(screen, false);
		View popup = filter(screen, R.id.repaydel_slt_right);
		pick(popup, R.id.et_repay_del_ksrq, LocalDate.of(YEAR - 1, 6, 1));
		pick(popup, R.id.et_repay_del_jsrq, LocalDate.of(YEAR - 1, 5, 31));
		popup.findViewById(R.id.btn_repay_del).performClick();

		assertEquals("截止日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
		assertEquals(dialogs + 2, dialogsOf(screen, false)); // the two date pickers, no loading dialog
		// The popup stays open after the refusal, so the user can correct the dates.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void overdueInstalmentsShowTheirRowsAndTotalAndAContractWithoutAnyShowsNoData() {
		PersonalOverdueDelActivity screen = open(R.string.tabhost_personal_overdue_del, PersonalOverdueDelActivity.class);
		// JK2019000123 is overdue last month and 13 months ago; this year holds last month's unless it is January.
		assertEquals(TODAY.getMonthValue() > 1 ? 1 : 0, rows(screen, R.id.overdue_del_listview));

		View popup = filter(screen, R.id.overdue_slt_right);
		// Starting two years back brings the instalment from 13 months ago into range.
		pick(popup, R.id.et_repay_del_ksrq, TODAY.minusYears(2));
		query(screen, popup);
		YearMonth older = YearMonth.now().minusMonths(13);
		// Row 0 is the older instalment, numbered from March 2019.
		assertEquals(2, rows(screen, R.id.overdue_del_listview));
		assertEquals("逾期期次:" + ChronoUnit.MONTHS.between(YearMonth.of(2019, 3), older),
				row(screen, R.id.overdue_del_listview, 0, R.id.textview_yqqc));
		assertEquals("应还款日:" + older.atEndOfMonth(), row(screen, R.id.overdue_del_listview, 0, R.id.textview_yhkr));
		assertEquals("2346.67", row(screen, R.id.overdue_del_listview, 1, R.id.textview_bxhj));
		// The total is the two instalments of 2346.67 added together, 4693.34.
		assertEquals(" 4693.34元", text(screen.getWindow().getDecorView(), R.id.tv_overdue_hj_num));

		popup = filter(screen, R.id.overdue_slt_right);
		((Spinner) popup.findViewById(R.id.spinner_repay_del)).setSelection(1);
		// The second contract has no overdue instalments, so the screen swaps its list layout for
		// the no-data view.
		query(screen, popup);
		assertEquals(View.VISIBLE, visibility(screen, R.id.nodata_overdue));
		assertEquals(View.GONE, visibility(screen, R.id.linearlayout_overdue));
	}

	@Test
	public void aFilterQueryThatFailsShowsNoOldRows() {
		// Each entry gives the grid label, the screen class, the filter entry in the title bar and
		// the list id.
		Object[][] screens = {
				{ R.string.tabhost_personal_repay_del, PersonalRepayDelActivity.class, R.id.repaydel_slt_right, R.id.repay_del_listview },
				{ R.string.tabhost_personal_overdue_del, PersonalOverdueDelActivity.class, R.id.overdue_slt_right, R.id.overdue_del_listview },
				{ R.string.tabhost_personal_repay_plan, PersonalRepayPlanActivity.class, R.id.repayplan_slt_right, R.id.repay_plan_listview } };
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity screen = open((Integer) s[0], (Class<Activity>) s[1]);
			View popup = filter(screen, (Integer) s[2]);
			// offline swaps the server URL for the query only, and restores it even if the wait
			// fails.
			offline(() -> query(screen, popup));
			// Rows from the first successful load must be gone after the failed query, so a count
			// of zero shows they were cleared.
			assertEquals(0, ((ListView) screen.findViewById((Integer) s[3])).getCount());
		}
	}

	@Test
	public void loanInformationShowsTheContractChosenInTheSpinner() {
		PersonalLoanInfoActivity screen = open(R.string.tabhost_personal_loan_info, PersonalLoanInfoActivity.class);
		View root = screen.getWindow().getDecorView();
		// The remind text becomes visible once the first contract's details have loaded.
		await(() -> root.findViewById(R.id.tv_remind).getVisibility() == View.VISIBLE);
		assertEquals("合同编号 : JK2019000123", text(root, R.id.tv_htbh));
		assertEquals("贷款金额 : 400000.00", text(root, R.id.tv_dkje));
		assertEquals("贷款发放银行 : 中国建设银行南昌洪城支行", text(root, R.id.tv_dkffyx));

		((Spinner) screen.findViewById(R.id.loan_info_spinner)).setSelection(1);
		// Waits for the second contract's number first, then settles so the other fields come from
		// the same answer.
		await(() -> text(root, R.id.tv_htbh).equals("合同编号 : JK2023000456"));
		settle(screen);
		assertEquals("还款方式 : 等额本金", text(root, R.id.tv_hkfs));
		assertEquals("月还款日 : 15", text(root, R.id.tv_yhkr));
		assertEquals("是否组合贷款 : 是", text(root, R.id.tv_sfzhdk));
	}

	@Test
	public void repaymentPlanRunsFromTodayToYearEndRefusesAPastStartAndWarnsPastTheYear() {
		PersonalRepayPlanActivity screen = open(R.string.tabhost_personal_repay_plan, PersonalRepayPlanActivity.class);
		// JK2019000123 falls due on the last day of each month, so this month's instalment is still planned.
		assertEquals(13 - TODAY.getMonthValue(), rows(screen, R.id.repay_plan_listview));
		// The first row is the current month, due on its last day.
		assertEquals("应还年月:" + YearMonth.now(), row(screen, R.id.repay_plan_listview, 0, R.id.textview_yhny));
		assertEquals("应还日期:" + YearMonth.now().atEndOfMonth(), row(screen, R.id.repay_plan_listview, 0, R.id.textview_yhrq));
		assertEquals("本息合计:2346.67", row(screen, R.id.repay_plan_listview, 0, R.id.textview_bxhj));

		View popup = filter(screen, R.id.repayplan_slt_right);
		assertEquals(TODAY.toString(), text(popup, R.id.et_repay_del_ksrq));
		assertEquals(YEAR + "-12-31", text(popup, R.id.et_repay_del_jsrq));
		// Baseline taken after the popup opens, so only the date picker opened next is counted.
		long dialogs = dialogsOf(screen, false);
		pick(popup, R.id.et_repay_del_ksrq, TODAY.minusDays(1));
		popup.findViewById(R.id.btn_repay_del).performClick();
		assertEquals("开始日期不能小于今天", ShadowToast.getTextOfLatestToast());
		assertEquals(dialogs + 1, dialogsOf(screen, false)); // the date picker, no loading dialog

		pick(popup, R.id.et_repay_del_ksrq, TODAY);
		// Extending the range to June of next year adds six rows and raises a warning toast that
		// still lets the query run.
		pick(popup, R.id.et_repay_del_jsrq, LocalDate.of(YEAR + 1, 6, 30));
		query(screen, popup);
		assertEquals("您所要查询的还款计划已跨年度，目前提供的跨年计划仅做参考!", ShadowToast.getTextOfLatestToast());
		assertEquals(13 - TODAY.getMonthValue() + 6, rows(screen, R.id.repay_plan_listview));
	}

	@Test
	public void loanProgressHighlightsTheContractsStepAndShowsTheRejectedPanel() {
		LoanPlanSltActivity screen = open(R.string.tabhost_loan_plan_slt, LoanPlanSltActivity.class);
		// Blue marks the contract's current step and light black the other steps.
		int blue = screen.getResources().getColor(R.color.blue), grey = screen.getResources().getColor(R.color.light_black);
		TextView issued = screen.findViewById(R.id.tv_loanplan_dkyff);
		await(() -> issued.getCurrentTextColor() == blue); // JK2019000123: 您的贷款已发放
		assertEquals(grey, ((TextView) screen.findViewById(R.id.tv_loanplan_swtj)).getCurrentTextColor());
		// The step's icon must come from the loan_plan5 drawable resource.
		assertEquals(R.drawable.loan_plan5,
				shadowOf(((ImageView) screen.findViewById(R.id.iv_loanplan_dkyff)).getDrawable()).getCreatedFromResId());
		// The first panel shows the steps; the second is shown only for a rejected application.
		assertEquals(View.VISIBLE, visibility(screen, R.id.layout_loan_plan1));
		assertEquals(View.GONE, visibility(screen, R.id.layout_loan_plan2));

		((Spinner) screen.findViewById(R.id.loan_plan_spinner)).setSelection(2); // JK2026000321: 贷款申请未通过
		// Switching contracts triggers a load, so the swap to the rejected panel has to be
		// awaited.
		await(() -> screen.findViewById(R.id.layout_loan_plan2).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, visibility(screen, R.id.layout_loan_plan1));
		assertEquals(blue, ((TextView) screen.findViewById(R.id.tv_loanplan_wtg)).getCurrentTextColor());
	}

	@Test
	public void aUserWithoutContractsGetsEachScreensNoDataViewAndNoRequest() {
		// Each entry gives the grid label, the screen class, the no-data view and a view that must
		// be hidden instead.
		Object[][] screens = {
				{ R.string.tabhost_personal_repay_del, PersonalRepayDelActivity.class, R.id.nodata_repaydel, R.id.repaydel_slt_right },
				{ R.string.tabhost_personal_overdue_del, PersonalOverdueDelActivity.class, R.id.nodata_overdue, R.id.overdue_slt_right },
				{ R.string.tabhost_personal_loan_info, PersonalLoanInfoActivity.class, R.id.nodata_loaninfo, R.id.sv_loaninfo },
				{ R.string.tabhost_personal_repay_plan, PersonalRepayPlanActivity.class, R.id.nodata_repayplan, R.id.repayplan_slt_right },
				{ R.string.tabhost_loan_plan_slt, LoanPlanSltActivity.class, R.id.nodata_loanplanslt, R.id.layout_loan_plan1 } };
		for (Object[] s : screens) {
			@SuppressWarnings("unchecked")
			Activity screen = logIn("chenyi", "123456", (Integer) s[0], (Class<Activity>) s[1]);
			// Nothing is requested here, so one pass of the main looper is enough for the screen
			// to settle.
			shadowOf(screen.getMainLooper()).idle();
			assertEquals(View.VISIBLE, visibility(screen, (Integer) s[2]));
			assertEquals(View.GONE, visibility(screen, (Integer) s[3]));
			// No dialog at all means no loading dialog, so the screen sent no request.
			assertEquals(0, dialogsOf(screen, false));
		}
	}
}
