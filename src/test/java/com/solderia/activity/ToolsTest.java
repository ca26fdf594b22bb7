/*
 * Tests each entry of the Tools tab's grid. openTool starts the tab and taps the grid cell whose
 * text is the entry's label. The guide, FAQ and rates lists share one scenario in articleList,
 * while the public questions list, the outlets, the query-mode article and the loan calculator
 * each have their own tests. rows reads list data while skipping header and footer positions, and
 * tapRow finds a row on screen by exact text. calculate and refused clear the result fields and
 * the toast record before each press, so every result belongs to that press. The After method
 * undoes the month-rate and locale changes that two tests make.
 */
package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Tools tab: guide, FAQ, rates, query mode, public questions, loan calculator, outlets. */
public class ToolsTest extends BackendTestCase {

	/**
	 * Captured once when the class is initialised, before any test can change it with
	 * Locale.setDefault.
	 */
	private static final Locale LOCALE = Locale.getDefault();

	@After
	public void serveRatesAndRestoreTheLocale() {
		backend.setServeMonthRate(true);
		Locale.setDefault(LOCALE);
	}

	@Test
	public void guideListsItsFourCategoriesAndOpensAnArticle() {
		GuideToActivity guide = articleList(R.string.tabhost_guide_to, GuideToActivity.class, R.id.faq_listview,
				"单位缴存登记办理指南", "灵活就业人员缴存办理指南", "住房公积金提取业务办理指南", "住房公积金贷款业务办理指南", "住房公积金查询方式");
		assertEquals("办事指南", text(guide, R.id.titlebar_center));
	}

	@Test
	public void faqListsItsFourCategoriesAndOpensAnArticle() {
		articleList(R.string.tabhost_frequently_ask_ques, FrequentlyAskQuesActivity.class, R.id.faq_listview,
				"哪些人可以缴存住房公积金？", "缴存住房公积金有什么好处？", "离职后如何提取住房公积金？", "住房公积金贷款最高额度是多少？", "忘记客户端密码怎么办？");
	}

	@Test
	public void interestRatesListCategory115AndOpenAnArticle() {
		articleList(R.string.tabhost_inter_rate_control, InterRateControlActivity.class, R.id.irc_listview,
				"现行住房公积金存贷款利率表", "2017年住房公积金存贷款利率表");
	}

	@Test
	public void tappingTheHeaderRowOfTheArticleListsOpensNothing() {
		// Each row holds the tool label, the screen class and the list view id. The unchecked
		// casts in the loop rely on that order.
		Object[][] screens = { { R.string.tabhost_guide_to, GuideToActivity.class, R.id.faq_listview },
				{ R.string.tabhost_frequently_ask_ques, FrequentlyAskQuesActivity.class, R.id.faq_listview },
				{ R.string.tabhost_inter_rate_control, InterRateControlActivity.class, R.id.irc_listview } };
		for (Object[] s : screens) {
			Activity screen = openTool((Integer) s[0], (Class<? extends Activity>) s[1]);
			ListView list = screen.findViewById((Integer) s[2]);
			// A full first page must be loaded before the tap, so the tap meets a populated list.
			await(() -> rows(list, "title").size() == 10);
			// Position 0 is the header row, passed with its own view and id. The screen must start
			// no activity for it.
			list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
			assertNull(shadowOf(screen).getNextStartedActivity());
		}
	}

	@Test
	public void listsEndAFailedPageAndAnEmptyRefresh() {
		// Each row adds three values for without: the collection, the field and the value whose
		// rows are withheld during the refresh.
		Object[][] screens = { { R.string.tabhost_guide_to, GuideToActivity.class, R.id.faq_listview, "articles", "cat", "75" },
				{ R.string.tabhost_frequently_ask_ques, FrequentlyAskQuesActivity.class, R.id.faq_listview, "articles", "cat", "124" },
				{ R.string.tabhost_inter_rate_control, InterRateControlActivity.class, R.id.irc_listview, "articles", "cat", "115" },
				{ R.string.tabhost_ans_ques_reply, AnsQuesReplyActivity.class, R.id.aqr_listview, "questions", "reply_name", "客服" } };
		for (Object[] s : screens) {
			Activity screen = openTool((Integer) s[0], (Class<? extends Activity>) s[1]);
			ListView list = screen.findViewById((Integer) s[2]);
			await(() -> rows(list, "title").size() == 10);
			offline(() -> loadMore(list));
			assertEquals(10, rows(list, "title").size()); // the first page is not added again
			// While that data is withheld, a pull must leave the list with no data rows at all.
			without((String) s[3], (String) s[4], (String) s[5], () -> pull(list), () -> rows(list, "title").isEmpty());
			// The loop's screen class is passed so the wait covers that screen's loaders before
			// the next screen is opened.
			awaitLoadersEnd((Class<?>) s[1]);
		}
	}

	@Test
	public void outletsThatCannotBeFetchedCloseTheDialogAndSaySo() {
		BusinessOutletsActivity outlets = openTool(R.string.tabhost_business_outlets, BusinessOutletsActivity.class);
		tapRow(outlets.findViewById(R.id.listview_business_outlets), "缴存业务经办网点");
		offline(() -> follow(outlets, BusinessOutletsDetailActivity.class));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void queryModeOpensArticle969() {
		DetailTabNewsActivity article = openTool(R.string.tabhost_query_mode, DetailTabNewsActivity.class);
		// The query-mode entry opens the article screen directly with id "969" rather than a list.
		assertEquals("969", article.getIntent().getStringExtra("id"));
		assertEquals("查询方式", text(article, R.id.titlebar_center));
		await(() -> text(article, R.id.textview_title).equals("住房公积金查询方式"));
	}

	@Test
	public void publicQuestionsPageByTenAndAddNeedsALogin() {
		TabToolsActivity tools = start(TabToolsActivity.class);
		tapRow(tools.findViewById(R.id.gridview), tools.getString(R.string.tabhost_ans_ques_reply));
		// The controller is kept, not just the activity, so that pause and resume can be driven
		// later in the test.
		ActivityController<AnsQuesReplyActivity> screen = Robolectric.buildActivity(AnsQuesReplyActivity.class,
				shadowOf(tools).getNextStartedActivity()).setup();
		AnsQuesReplyActivity aq = screen.get();
		ListView list = aq.findViewById(R.id.aqr_listview);
		await(() -> rows(list, "title").size() == 10);
		assertEquals("标题 : 公积金利息怎么算？", rows(list, "title").get(0));
		// The expected user_date text contains a tab character and two spaces, and the match is
		// exact.
		assertEquals("用户 : zhouba\t  留言时间:2026-10-25 10:00:00", rows(list, "user_date").get(0));
		assertEquals("客服于2026-10-26 10:00:00回复 :", rows(list, "reply_user_date").get(0));
		loadMore(list);
		// 12 = 10 + 2: the second page appends two questions, and index 11 holds the last of them.
		await(() -> rows(list, "title").size() == 12);
		assertEquals("标题 : 怎样查询缴存明细？", rows(list, "title").get(11));

		// Logged out, the add button asks for a login, which then goes on to asking a question.
		aq.findViewById(R.id.ans_ques_reply_right).performClick();
		Intent toLogin = shadowOf(aq).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		// itemText carries the public questions label, and the login below must then go on to
		// AddAQActivity.
		assertEquals(aq.getString(R.string.tabhost_ans_ques_reply), toLogin.getStringExtra("itemText"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// peek leaves the intent queued, and getNextStartedActivity then takes it for the check.
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(AddAQActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// Back on the list and logged in, the add button goes straight to asking.
		screen.pause().resume();
		aq.findViewById(R.id.ans_ques_reply_right).performClick();
		// This time no login screen comes in between, and the list's own button starts
		// AddAQActivity.
		assertEquals(AddAQActivity.class.getName(), shadowOf(aq).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loanCalculatorUsesTheServedRatesForBothMethods() {
		LoanCalculatorActivity calc = openTool(R.string.tabhost_loan_calculator, LoanCalculatorActivity.class);
		// The rate fetch shows nothing until a calculation: wait for the fields it fills.
		await(() -> !ReflectionHelpers.<String>getField(calc, "moreFiveMR").isEmpty());
		// The results are monthly payment, monthly rate, total interest and total repaid. For
		// equal instalments over 120 months: 120 × 970.23 ≈ 116427.6, so interest ≈ 16427.6.
		assertEquals(Arrays.asList("970.23", "0.2583%", "16427.59", "116427.59"), calculate(calc, "30", "100000", "10"));
		calc.findViewById(R.id.radio_debj).performClick();
		// Equal principal: the first month pays 100000 / 120 + 0.2583% of 100000 = 833.33 + 258.33
		// = 1091.67.
		assertEquals(Arrays.asList("1091.67", "0.2583%", "15629.20", "115629.20"), calculate(calc, "30", "100000", "10"));
		calc.findViewById(R.id.radio_debx).performClick();
		// The 5-year term gets a lower monthly rate than the 10-year one, and radio_debx brings
		// back equal instalments over 60 months.
		assertEquals(Arrays.asList("1779.15", "0.2167%", "6748.92", "106748.92"), calculate(calc, "30", "100000", "5"));
	}

	@Test
	public void loanCalculatorFallsBackToTheBuiltInRatesWithoutMonthRateJsonEvenWithADecimalComma() {
		backend.setServeMonthRate(false);
		// With the month rate not served, the built-in rates apply. The German locale's decimal
		// comma must not change the decimal points in the results.
		Locale.setDefault(Locale.GERMANY);
		LoanCalculatorActivity calc = openTool(R.string.tabhost_loan_calculator, LoanCalculatorActivity.class);
		assertEquals(Arrays.asList("1808.0", "0.2708%", "8479.95", "108479.95"), calculate(calc, "30", "100000", "5"));
		// The 10-year built-in rate is higher than the 5-year one: 0.3125% against 0.2708%.
		assertEquals("0.3125%", calculate(calc, "30", "100000", "10").get(1));
	}

	@Test
	public void loanCalculatorCapsTheAmountByDistrictAndDeposit() {
		LoanCalculatorActivity calc = openTool(R.string.tabhost_loan_calculator, LoanCalculatorActivity.class);
		Spinner districts = calc.findViewById(R.id.house_addr_spinner);
		// The spinner's four districts in order. The caps table below refers to them by position.
		assertEquals("市城区", districts.getItemAtPosition(0));
		assertEquals("安义县", districts.getItemAtPosition(1));
		assertEquals("进贤县", districts.getItemAtPosition(2));
		assertEquals("南昌县", districts.getItemAtPosition(3));
		// district position, cap when both spouses deposit, cap for one depositor
		int[][] caps = { { 0, 600000, 500000 }, { 1, 350000, 300000 }, { 2, 350000, 300000 }, { 3, 450000, 400000 } };
		for (int[] c : caps) {
			districts.setSelection(c[0]);
			// Idling lets the spinner's posted selection callback run before the next click.
			shadowOf(Looper.getMainLooper()).idle();
			calc.findViewById(R.id.m_jc_normal).performClick();
			assertCap(calc, c[1]);
			calc.findViewById(R.id.m_jc_unormal).performClick();
			assertCap(calc, c[2]);
		}
	}

	@Test
	public void loanCalculatorRefusesAgeAmountAndTermAndResets() {
		LoanCalculatorActivity calc = openTool(R.string.tabhost_loan_calculator, LoanCalculatorActivity.class);
		// Each refused call expects all four result fields empty and the given toast. The calls
		// cover blank, zero and out-of-range age, amount and term.
		refused(calc, "", "100000", "10", "请输入主贷人的年龄!");
		refused(calc, "0", "100000", "10", "年龄不符合要求!");
		refused(calc, "61", "100000", "10", "年龄不符合要求!");
		refused(calc, "30", "", "10", "请输入贷款额度!");
		refused(calc, "30", "0", "10", "贷款额度不能小于1元!");
		refused(calc, "30", "10000000000", "10", "您输入的贷款额度已经超过您购房所在地的最高贷款额度，请重新输入!");
		refused(calc, "30", "100000", "", "请输入贷款期限!");
		refused(calc, "30", "100000", "0", "贷款期限不能小于1年!");
		String tooLong = "您输入的贷款期限已经超过您的最长贷款期限，请重新输入!";
		// For a man of 40, a term of 20 years ends at 60, and 21 goes past it.
		refused(calc, "40", "100000", "21", tooLong); // a man works to 60
		refused(calc, "20", "100000", "31", tooLong); // at most 30 years
		calc.findViewById(R.id.p_jc_stock).performClick();
		refused(calc, "20", "100000", "21", tooLong); // a second-hand house: at most 20 years
		calc.findViewById(R.id.p_sex_falman).performClick();
		// Once the woman option is chosen, age 56 is refused outright, while age 40 with a term of
		// 16 (40 + 16 = 56) is refused only as too long a term.
		refused(calc, "56", "100000", "1", "年龄不符合要求!"); // a woman works to 55
		refused(calc, "40", "100000", "16", tooLong);

		// Reset must clear the three inputs and put the radio groups back to p_sex_man and
		// p_jc_condo.
		calc.findViewById(R.id.reset_f).performClick();
		for (int id : new int[] { R.id.p_age_text, R.id.m_month_deposit, R.id.m_date_deposit })
			assertEquals("", text(calc, id));
		assertEquals(R.id.p_sex_man, ((RadioGroup) calc.findViewById(R.id.p_sex_group)).getCheckedRadioButtonId());
		assertEquals(R.id.p_jc_condo, ((RadioGroup) calc.findViewById(R.id.p_jc_group)).getCheckedRadioButtonId());
		// After the reset a 58-year-old man may borrow for 2 years again.
		assertFalse(calculate(calc, "58", "100000", "2").get(0).isEmpty());
	}

	@Test
	public void outletsListEachCategoryAndARowOpensTheMap() {
		BusinessOutletsActivity outlets = openTool(R.string.tabhost_business_outlets, BusinessOutletsActivity.class);
		String[] categories = { "缴存业务经办网点", "提取业务经办网点", "离、退休提取业务经办网点", "委托业务办理网点", "贷款业务经办网点" };
		String hall = "市住房公积金管理中心服务大厅";
		String[][] titles = { { hall, "东湖区业务网点" }, { hall, "东湖区业务网点" }, { hall, "西湖区业务网点" },
				{ hall, "西湖区业务网点" }, { hall, "建设银行洪城支行贷款受理点" } };
		BusinessOutletsDetailActivity detail = null;
		for (int i = 0; i < categories.length; i++) {
			// Each category row is found by its text, and the detail screen's id must be its place
			// in the list plus one, from 1 to 5.
			tapRow(outlets.findViewById(R.id.listview_business_outlets), categories[i]);
			detail = follow(outlets, BusinessOutletsDetailActivity.class);
			assertEquals(String.valueOf(i + 1), detail.getIntent().getStringExtra("id"));
			assertEquals(categories[i], text(detail, R.id.titlebar_center));
			ListView list = detail.findViewById(R.id.listview_business_outlets);
			List<String> expected = Arrays.asList(titles[i]);
			await(() -> rows(list, "title").equals(expected));
		}
		// The address row is tapped on the last category's detail screen, which opens the map
		// screen with that address.
		tapRow(detail.findViewById(R.id.listview_business_outlets), "南昌市西湖区洪城路8号");
		GeoCoderActivity map = follow(detail, GeoCoderActivity.class);
		assertEquals("南昌市西湖区洪城路8号", map.getIntent().getStringExtra("address"));
		// The map screen must report that it found no result for the address.
		assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers ----

	/** Opens the Tools grid entry with this label and builds the screen it starts. */
	private static <T extends Activity> T openTool(int label, Class<T> target) {
		// Each call starts a new TabToolsActivity, and the tap leaves the target's intent queued
		// for follow.
		TabToolsActivity tools = start(TabToolsActivity.class);
		tapRow(tools.findViewById(R.id.gridview), tools.getString(label));
		return follow(tools, target);
	}

	/**
	 * An article list: its first category fills a page of 10 (newest first), load more appends the
	 * 11th; each further tab (faq_tab2..) lists its category's one article, and the last row shown
	 * opens its article.
	 */
	private static <T extends Activity> T articleList(int label, Class<T> screen, int listId, String newest,
			String eleventh, String... otherTabs) {
		T activity = openTool(label, screen);
		ListView list = activity.findViewById(listId);
		await(() -> rows(list, "title").size() == 10);
		assertEquals(newest, rows(list, "title").get(0));
		loadMore(list);
		await(() -> rows(list, "title").size() == 11);
		assertEquals(eleventh, rows(list, "title").get(10));
		// otherTabs may hold at most three titles, one per faq_tab2 to faq_tab4, or indexing this
		// array throws.
		int[] tabs = { R.id.faq_tab2, R.id.faq_tab3, R.id.faq_tab4 };
		for (int i = 0; i < otherTabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			List<String> expected = Arrays.asList(otherTabs[i]);
			await(() -> rows(list, "title").equals(expected));
		}
		// With no other tabs, as for the rates list, the newest title is the one opened.
		String open = otherTabs.length > 0 ? otherTabs[otherTabs.length - 1] : newest;
		// tapRow searches only rows on screen, so the list is scrolled back to the top first.
		list.setSelection(0);
		tapRow(list, open);
		DetailTabNewsActivity article = follow(activity, DetailTabNewsActivity.class);
		assertEquals("正文阅读", text(article, R.id.titlebar_center));
		await(() -> text(article, R.id.textview_title).equals(open));
		return activity;
	}

	/** The value under key of each data row of the list (header and footer rows left out). */
	private static List<String> rows(ListView list, String key) {
		List<String> out = new ArrayList<>();
		// For one header, one footer and 12 items, i runs from 1 to 10, giving 10 values.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
			out.add(((Map<?, ?>) list.getItemAtPosition(i)).get(key).toString());
		return out;
	}

	/** Taps the shown row that has a text view with exactly this text. */
	private static void tapRow(AdapterView<?> list, String text) {
		// Idling first lets rows from a posted update be laid out before the search.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				// Child views cover only the rows on screen. Adding the first visible position
				// turns child index i into the adapter position.
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		// Reaching this point means no visible row showed the text, so the test stops here.
		fail("no row shows " + text);
	}

	private static boolean shows(View v, String text) {
		// A TextView matches only on its whole text, and a TextView with other text ends that
		// branch. Groups are searched depth first through their children.
		if (v instanceof TextView)
			return text.equals(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Fills age, amount and term, presses calculate, and returns the four result fields. */
	private static List<String> calculate(LoanCalculatorActivity calc, String age, String amount, String years) {
		((EditText) calc.findViewById(R.id.p_age_text)).setText(age);
		((EditText) calc.findViewById(R.id.m_month_deposit)).setText(amount);
		((EditText) calc.findViewById(R.id.m_date_deposit)).setText(years);
		// The result fields are cleared and the toast record reset before the press. A refused
		// press then leaves the fields empty, and the toast read afterwards belongs to this press.
		for (int id : new int[] { R.id.z_month_repay, R.id.monthly_rate, R.id.accrued_interest, R.id.total_amount })
			((EditText) calc.findViewById(id)).setText("");
		ShadowToast.reset();
		calc.findViewById(R.id.submit_f).performClick();
		List<String> out = new ArrayList<>();
		for (int id : new int[] { R.id.z_month_repay, R.id.monthly_rate, R.id.accrued_interest, R.id.total_amount })
			out.add(text(calc, id));
		return out;
	}

	private static void refused(LoanCalculatorActivity calc, String age, String amount, String years, String toast) {
		// A refusal means all four result fields stay blank and the latest toast is the given
		// message.
		assertEquals(Arrays.asList("", "", "", ""), calculate(calc, age, amount, years));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static void assertCap(LoanCalculatorActivity calc, int cap) {
		// The cap itself must calculate and one more must be refused, for example 500000 accepted
		// and 500001 refused.
		assertFalse("refused " + cap, calculate(calc, "30", String.valueOf(cap), "10").get(0).isEmpty());
		refused(calc, "30", String.valueOf(cap + 1), "10", "您输入的贷款额度已经超过您购房所在地的最高贷款额度，请重新输入!");
	}
}
