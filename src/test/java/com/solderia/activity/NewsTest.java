/*
 * Exercises the News tab's article list: paging, switching category, opening an article, and how a
 * failed page, an empty category and a missing article end. List counts include one header row and
 * one footer row, and title reads the "title" entry of the map at a list position.
 */
package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.webkit.WebView;

import com.solderia.api.AutoListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends BackendTestCase {

	@Test
	public void newsTabListsPagesSwitchesCategoryAndOpensAnArticle() {
		MainActivity main = start(MainActivity.class);
		// The tab activity is built from the intent of MainActivity's current tab spec, so it
		// starts with the intent the tab host would give it.
		TabNewsActivity news = Robolectric.buildActivity(TabNewsActivity.class,
				shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent()).setup().get();
		AutoListView list = (AutoListView) news.findViewById(R.id.new_listview);
		await(() -> list.getCount() == 12); // header, 10 articles of category 85, footer
		assertEquals("住房公积金手机客户端新版发布", title(list, 1));
		assertEquals("关于提高住房公积金贷款最高额度的通知", title(list, 6));

		loadMore(list);
		// 15 = 12 + 3: the second page appends three articles. Positions 1 to 13 now hold
		// articles, so 13 is the last one before the footer.
		await(() -> list.getCount() == 15);
		assertEquals("市住房公积金管理中心召开年度工作会议", title(list, 13));

		news.findViewById(R.id.new_tab2).performClick();
		// A count of 5 is header, footer and three articles, so the second category's rows replace
		// the first category's rows rather than extend them.
		await(() -> list.getCount() == 5);
		assertEquals("住房公积金个人住房贷款利率下调", title(list, 1));

		// Only the position matters here. Position 1 is the first article after the header.
		list.performItemClick(null, 1, 0);
		DetailTabNewsActivity detail = follow(news, DetailTabNewsActivity.class);
		TextView title = (TextView) detail.findViewById(R.id.textview_title);
		await(() -> title.getText().length() > 0);
		assertEquals("住房公积金个人住房贷款利率下调", title.getText().toString());
		WebView web = (WebView) detail.findViewById(R.id.webview_news);
		// The body reaches the WebView as loaded data, so the check reads the shadow's last
		// loadData content and looks for the title in it.
		assertTrue(shadowOf(web).getLastLoadData().data.contains("住房公积金个人住房贷款利率下调"));
	}

	@Test
	public void newsEndsAFailedPageAndAnEmptyCategory() {
		TabNewsActivity news = start(TabNewsActivity.class);
		AutoListView list = (AutoListView) news.findViewById(R.id.new_listview);
		await(() -> list.getCount() == 12);
		// The load-more inside offline(...) is the page that fails. The count read right after it
		// must still be 12.
		offline(() -> loadMore(list));
		assertEquals(12, list.getCount()); // the first page is not added again
		// The second category's articles are withheld only for this click, which must end with a
		// count of 2: header and footer with no articles.
		without("articles", "cat", "86", () -> news.findViewById(R.id.new_tab2).performClick(), () -> list.getCount() == 2);
		awaitLoadersEnd(TabNewsActivity.class);
	}

	@Test
	public void anArticleThatIsGoneSaysSo() {
		// The test expects no article under id "1", so the screen's only visible outcome is the
		// toast below.
		Robolectric.buildActivity(DetailTabNewsActivity.class, new Intent().putExtra("id", "1")).setup();
		await(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String title(AutoListView list, int position) {
		// Positions count the header row, so the first article is at position 1.
		return ((Map<?, ?>) list.getItemAtPosition(position)).get("title").toString();
	}
}
