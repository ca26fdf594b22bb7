package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilazo.utillibrary.SharedPreferencesUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import backend.GjjBackend;

/** Account grid screens: statement, basic information, extraction agreements, personal data, password, questions. */
public class AccountScreensTest extends BackendTestCase {

	/** Each test starts from the data file: saves, password changes and questions do not carry over. */
	@Before
	public void freshBackend() throws Exception {
		backend.stop();
		backend = GjjBackend.start(0);
		System.setProperty("gjj.server", backend.url());
	}

	@Test
	public void statementShowsBalanceOfFirstRowAndEachRow() throws Exception {
		PersonalActDelActivity screen = open(R.string.tabhost_personal_act_del, PersonalActDelActivity.class);
		ListView list = screen.findViewById(R.id.act_del_listview);
		JSONArray rows = ask("GJJAction?type=142&grzh=0101000123").getJSONArray("result");
		await(() -> list.getAdapter().getCount() == rows.length());

		assertEquals("当前余额 : ", text(screen, R.id.tv_actdel_ye));
		assertEquals(rows.getJSONObject(0).getString("money") + "元", text(screen, R.id.tv_actdel_yenum));
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.getJSONObject(i);
			View row = row(list, i);
			assertEquals(r.getString("ywDate"), text(row, R.id.textview_date));
			assertEquals(r.getString("abstract"), text(row, R.id.textview_zyContent));
			if (!r.getString("abstract").equals("上年结转")) {
				double sum = Double.parseDouble(r.getString("srMoney")) + Double.parseDouble(r.getString("zcMoney"));
				assertEquals("￥" + sum, text(row, R.id.textview_srMoney));
			}
		}
		// The oldest row is the carry-over, which shows the balance it carried (snjzje) instead of 0.0.
		View carry = row(list, rows.length() - 1);
		assertEquals("上年结转", text(carry, R.id.textview_zyContent));
		assertEquals("￥86320.50", text(carry, R.id.textview_srMoney));
	}

	/** The app's clock at the end of last month raises the overdue notice; after 查看 and back, a later resume adds no rows. */
	@Test
	@Config(instrumentedPackages = "com.solderia")
	public void statementAfterTheOverdueDetailsShowsItsRowsOnceOnEveryResume() throws Exception {
		LocalDate endOfLastMonth = LocalDate.now().withDayOfMonth(1).minusDays(1);
		SystemClock.setCurrentTimeMillis(endOfLastMonth.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		PersonalActDelActivity screen = logIn("zhangsan", "123456", R.string.tabhost_personal_act_del, PersonalActDelActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ck).performClick();
		follow(screen, PersonalOverdueDelActivity.class);
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		for (int resume = 0; resume < 2; resume++) {
			instrumentation.callActivityOnPause(screen);
			instrumentation.callActivityOnResume(screen);
			await(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		int rows = ask("GJJAction?type=142&grzh=0101000123").getJSONArray("result").length();
		assertEquals(rows, ((ListView) screen.findViewById(R.id.act_del_listview)).getAdapter().getCount());
	}

	@Test
	public void basicInformationShowsEveryFieldWithRatesAsPercentages() throws Exception {
		PersonalBasicInfoActivity screen = open(R.string.tabhost_personal_basic_info, PersonalBasicInfoActivity.class);
		await(() -> !text(screen, R.id.tv_zgzh).isEmpty());
		JSONObject info = ask("GJJAction?type=139&grzh=0101000123").getJSONArray("result").getJSONObject(0);

		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_basic_info).getVisibility());
		assertEquals("0101000123", text(screen, R.id.tv_zgzh));
		assertEquals("张三", text(screen, R.id.tv_xm));
		assertEquals("12%", text(screen, R.id.tv_grjcbl));
		assertEquals("12%", text(screen, R.id.tv_dwjcbl));
		assertEquals("1200.00", text(screen, R.id.tv_yjcje));
		int[] ids = { R.id.tv_zjhm, R.id.tv_khrq, R.id.tv_dwzh, R.id.tv_dwmc, R.id.tv_yjgz, R.id.tv_gryjce,
				R.id.tv_dwyjce, R.id.tv_jzny, R.id.tv_snjzje, R.id.tv_zhye, R.id.tv_zhzt, R.id.tv_djf };
		String[] keys = { "zjhm", "khrq", "dwzh", "dwmc", "yjgz", "gryjce", "dwyjce", "jzny", "snjzje", "zhye", "zhzt", "djf" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(keys[i], info.getString(keys[i]), text(screen, ids[i]));
		}
	}

	@Test
	public void entrustedExtractionShowsTheYearlyMonthOnlyForAYearlyCycle() {
		EntrustExtInfoActivity screen = open(R.string.tabhost_entrust_ext_info, EntrustExtInfoActivity.class);
		ListView list = screen.findViewById(R.id.entrust_ext_listview);
		await(() -> list.getAdapter().getCount() == 2);

		View yearly = row(list, 0), monthly = row(list, 1);
		assertEquals("协议编号 : WT2020000456", text(yearly, R.id.textview_sqdh));
		assertEquals("第二划拨人 : 王芳", text(yearly, R.id.textview_dehbr));
		assertEquals("收款账号 : 6217000012345678901", text(yearly, R.id.textview_hzzh));
		assertEquals("收款银行 : 中国建设银行", text(yearly, R.id.textview_yx));
		assertEquals("委托提取开始日期 : 2020-06-01", text(yearly, R.id.textview_wttqksrq));
		assertEquals("委托提取周期 : 年", text(yearly, R.id.textview_wttqzq));
		assertEquals("委托提取月 : 6", text(yearly, R.id.textview_wttqy));
		assertEquals(View.VISIBLE, yearly.findViewById(R.id.textview_wttqy).getVisibility());
		assertEquals("委托提取周期 : 月", text(monthly, R.id.textview_wttqzq));
		assertEquals("委托提取状态 : 已终止", text(monthly, R.id.textview_wttqzt));
		assertEquals(View.GONE, monthly.findViewById(R.id.textview_wttqy).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.nodata_entrustextinfo).getVisibility());
		awaitLoadersEnd(EntrustExtInfoActivity.class);
	}

	/** The second agreement is still running and has no end date yet. */
	@Test
	public void agreedExtractionShowsItsAgreementsWithMonthsCutToYearAndMonth() {
		ConventionExtInfoActivity screen = open(R.string.tabhost_convention_ext_info, ConventionExtInfoActivity.class);
		ListView list = screen.findViewById(R.id.convention_ext_listview);
		await(() -> list.getAdapter().getCount() == 2);

		View row = row(list, 0);
		assertEquals("协议编号 : YD2019000789", text(row, R.id.textview_tqsqh));
		assertEquals("第二委托人 : 王芳", text(row, R.id.textview_dewtr));
		assertEquals("购房地址 : 南昌市红谷滩区丰和中大道88号3栋1201室", text(row, R.id.textview_gfdz));
		assertEquals("签订日期 : 2019-03-10", text(row, R.id.textview_qdrq));
		assertEquals("首次提取时间 : 2019-04", text(row, R.id.textview_ksrq));
		assertEquals("末次提取时间 : 2039-03", text(row, R.id.textview_jsrq));
		assertEquals("首次提取时间 : 2024-09", text(row(list, 1), R.id.textview_ksrq));
		assertEquals("末次提取时间 : ", text(row(list, 1), R.id.textview_jsrq));
		awaitLoadersEnd(ConventionExtInfoActivity.class);
	}

	@Test
	public void personalDataSavesEditsThatTheScreenLoadsNextTime() {
		PersonalDataActivity screen = open(R.string.tabhost_personal_data, PersonalDataActivity.class);
		await(() -> !text(screen, R.id.et_user_name).isEmpty());
		assertEquals("zhangsan", text(screen, R.id.et_user_name));
		assertEquals("张三", text(screen, R.id.tv_nick_name));
		assertTrue(((RadioButton) screen.findViewById(R.id.rb_nan)).isChecked());
		assertEquals("1985-06-15", text(screen, R.id.et_birthday));
		assertEquals("360102198506150012", text(screen, R.id.tv_card_id));
		assertEquals("你的出生地是？", ((Spinner) screen.findViewById(R.id.spinner_safe_question)).getSelectedItem());

		set(screen, R.id.et_user_name, "zhangsan2");
		((RadioButton) screen.findViewById(R.id.rb_nv)).setChecked(true);
		set(screen, R.id.et_email, "zs2@example.com");
		set(screen, R.id.et_mobile, "13907910002");
		set(screen, R.id.et_address, "南昌市青山湖区");
		((Spinner) screen.findViewById(R.id.spinner_safe_question)).setSelection(9);
		set(screen, R.id.et_safe_answer, "A001");
		screen.findViewById(R.id.btn_data_update).performClick();
		await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The stored name is the one just saved.
		assertEquals("zhangsan2", SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "user_name"));

		TabAccountActivity account = start(TabAccountActivity.class);
		((GridView) account.findViewById(R.id.gridview_parent)).performItemClick(null, 8, 8);
		PersonalDataActivity again = follow(account, PersonalDataActivity.class);
		await(() -> !text(again, R.id.et_user_name).isEmpty());
		assertEquals("zhangsan2", text(again, R.id.et_user_name));
		assertTrue(((RadioButton) again.findViewById(R.id.rb_nv)).isChecked());
		assertEquals("zs2@example.com", text(again, R.id.et_email));
		assertEquals("13907910002", text(again, R.id.et_mobile));
		assertEquals("南昌市青山湖区", text(again, R.id.et_address));
		assertEquals("你的工号是？", ((Spinner) again.findViewById(R.id.spinner_safe_question)).getSelectedItem());
		assertEquals("A001", text(again, R.id.et_safe_answer));
	}

	@Test
	public void personalDataRefusesAnInvalidEmailAndEmptyRequiredFields() throws Exception {
		PersonalDataActivity screen = open(R.string.tabhost_personal_data, PersonalDataActivity.class);
		await(() -> !text(screen, R.id.et_user_name).isEmpty());

		set(screen, R.id.et_email, "zs2.example.com");
		assertRefused(screen, "Email格式有误");
		set(screen, R.id.et_email, "");
		assertRefused(screen, "请填写Email");
		set(screen, R.id.et_email, "zs2@example.com");
		set(screen, R.id.et_mobile, " ");
		assertRefused(screen, "请填写手机号码!");
		set(screen, R.id.et_mobile, "13907910002");
		set(screen, R.id.et_safe_answer, "");
		assertRefused(screen, "请填写密保答案");
		set(screen, R.id.et_user_name, "");
		assertRefused(screen, "请填写用户名!");
		assertEquals("zhangsan@example.com", ask("GjjDataAction?type=info&id=1001").getJSONObject("result").getString("email"));
	}

	/** The app's clock set to 15 December: an empty birthday opens the picker on that day, not in January. */
	@Test
	@Config(instrumentedPackages = "com.solderia")
	public void birthdayPickerWithAnEmptyFieldOpensOnToday() {
		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.DECEMBER, 15, 10, 0, 0);
		SystemClock.setCurrentTimeMillis(day.getTimeInMillis());
		PersonalDataActivity screen = open(R.string.tabhost_personal_data, PersonalDataActivity.class);
		await(() -> !text(screen, R.id.et_user_name).isEmpty());

		set(screen, R.id.et_birthday, "");
		screen.findViewById(R.id.et_birthday).performClick();
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		assertEquals(2026, picker.getYear());
		assertEquals(Calendar.DECEMBER, picker.getMonth());
		assertEquals(15, picker.getDayOfMonth());
	}

	@Test
	public void changedPasswordIsTheOneThatLogsIn() {
		AmendPasswordActivity screen = open(R.string.tabhost_amend_password, AmendPasswordActivity.class);
		assertEquals("zhangsan", text(screen, R.id.tv_user_name));
		amend(screen, "123456", "654321", "654321");
		await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("654321", SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "password"));

		logIn("zhangsan", "654321", R.string.tabhost_amend_password, AmendPasswordActivity.class);
		assertEquals("0101000123", SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "user_code"));
	}

	@Test
	public void changePasswordRefusesAWrongOldPasswordAndAShortOrUnmatchedNewOne() {
		AmendPasswordActivity screen = open(R.string.tabhost_amend_password, AmendPasswordActivity.class);
		amend(screen, "12345", "654321", "654321");
		await(() -> "您输入的旧密码有误".equals(ShadowToast.getTextOfLatestToast()));
		amend(screen, "123456", "6543", "6543");
		assertEquals("密码至少6个字符!", ShadowToast.getTextOfLatestToast());
		amend(screen, "123456", "654321", "654322");
		assertEquals("您填写的两次新密码不一致,请重新输入!", ShadowToast.getTextOfLatestToast());
		amend(screen, "", "654321", "654321");
		assertEquals("请输入旧密码!", ShadowToast.getTextOfLatestToast());

		logIn("zhangsan", "123456", R.string.tabhost_amend_password, AmendPasswordActivity.class);
	}

	@Test
	public void myQuestionsListsAnsweredAndUnansweredAndAnAskedOneAppearsUnanswered() {
		OnLineAQActivity screen = open(R.string.tabhost_online_aq, OnLineAQActivity.class);
		ListView list = screen.findViewById(R.id.online_aq_listview);
		await(() -> list.getAdapter().getCount() == 2);
		View answered = row(list, 0);
		assertEquals("标题:委托提取怎么取消？", text(answered, R.id.tv_aq_title));
		assertEquals("留言时间:2026-05-12 14:20:00", text(answered, R.id.tv_aq_user_date));
		assertEquals("内容:委托提取协议能否终止？", text(answered, R.id.tv_aq_content));
		assertEquals("客服于2026-05-13 10:00:00回复:", text(answered, R.id.tv_aq_reply_user_date));
		assertEquals("可以，到原签约网点办理终止手续。", text(answered, R.id.tv_aq_reply_content));

		screen.findViewById(R.id.reply_tab2).performClick();
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("标题:逾期后如何处理？", text(row(list, 0), R.id.tv_aq_title));
		assertEquals("", text(row(list, 0), R.id.tv_aq_reply_user_date));

		screen.findViewById(R.id.online_aq_right).performClick();
		AddAQActivity ask = follow(screen, AddAQActivity.class);
		ask.findViewById(R.id.btn_add_aq).performClick();
		assertEquals("请输入标题!", ShadowToast.getTextOfLatestToast());
		set(ask, R.id.et_add_title, "公积金能还房贷吗？");
		ask.findViewById(R.id.btn_add_aq).performClick();
		assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
		set(ask, R.id.et_add_content, "想用公积金按月还商业贷款。");
		ask.findViewById(R.id.btn_add_aq).performClick();
		await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(ask, R.id.et_add_title));

		screen.findViewById(R.id.reply_tab2).performClick();
		await(() -> list.getAdapter().getCount() == 2);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			titles.add(text(row(list, i), R.id.tv_aq_title));
			assertEquals("", text(row(list, i), R.id.tv_aq_reply_content));
		}
		assertTrue(titles.toString(), titles.contains("标题:公积金能还房贷吗？"));
		screen.findViewById(R.id.reply_tab1).performClick();
		await(() -> list.getAdapter().getCount() == 2);
		assertFalse(text(row(list, 0), R.id.tv_aq_title).contains("公积金能还房贷吗"));

		// Two quick tab clicks load both tabs at once; only the one clicked last fills the list.
		screen.findViewById(R.id.reply_tab2).performClick();
		screen.findViewById(R.id.reply_tab1).performClick();
		awaitLoadersEnd(OnLineAQActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("标题:委托提取怎么取消？", text(row(list, 0), R.id.tv_aq_title));
	}

	// ---- helpers ----

	/** Logs in from the grid entry, then ignores the overdue reminder the first screen shows after login. */
	private static <T extends Activity> T open(int item, Class<T> target) {
		T screen = logIn("zhangsan", "123456", item, target);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_hl) != null) {
			dialog.findViewById(R.id.btn_hl).performClick();
		}
		return screen;
	}

	private static void assertRefused(PersonalDataActivity screen, String toast) throws Exception {
		screen.findViewById(R.id.btn_data_update).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static void amend(AmendPasswordActivity screen, String old, String fresh, String confirm) {
		set(screen, R.id.et_old_password, old);
		set(screen, R.id.et_new_password, fresh);
		set(screen, R.id.et_confirm_new_password, confirm);
		screen.findViewById(R.id.btn_amend_password).performClick();
	}

	private static void set(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** The backend's own answer, for values that follow today's date. */
	private static JSONObject ask(String request) throws Exception {
		try (InputStream in = new URL(backend.url() + "GJJ_Interface/servlet/" + request).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
