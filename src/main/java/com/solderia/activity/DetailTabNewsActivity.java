/*
 * Shows one news article whose id and title bar text arrive as intent extras. init binds the views
 * and calls loadData, which fetches the article on a worker thread into the json field and posts
 * WHAT_SUCCESS or WHAT_EXCE. The main-thread handler closes the loading dialog on every path. On
 * success, it fills the title, builds an author line from editor, click count and time, and loads
 * the cleaned HTML body into the WebView.
 */
package com.solderia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.api.ExitApplication;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailTabNewsActivity extends Activity {
	private WebView webview_news;
	private TextView textview_title;
	private TextView textview_author;
	private JSONObject json;
	private UserHttpService mHttpService;
	private CustomDialog loadingDialog;
	private static final int WHAT_SUCCESS = 1;
	private static final int WHAT_EXCE = -1;
	private ImageView detail_tabnews_titlebar_back;
	private TextView titlebar_center;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_tab_news);
		// 关闭其他activity
		ExitApplication.getInstance().addActivity(this);
		init();
	}

	private void init() {
		// The dialog must exist before loadData runs, since loadData shows it at once.
		loadingDialog = new CustomDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		webview_news = (WebView) findViewById(R.id.webview_news);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_author = (TextView) findViewById(R.id.textview_author);

		titlebar_center = (TextView) findViewById(R.id.titlebar_center);
		titlebar_center.setText(getIntent().getStringExtra("titlebar"));

		// Stored in a field and also passed to loadData; a missing extra makes it null.
		id = getIntent().getStringExtra("id");
		loadData(id);

		detail_tabnews_titlebar_back = (ImageView) findViewById(R.id.detail_tabnews_titlebar_back);
		detail_tabnews_titlebar_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DetailTabNewsActivity.this.finish();
			}
		});
	}

	/**
	 * Built on the main thread, so handleMessage can update the text views and WebView directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SUCCESS:
				try {
					loadingDialog.dismiss();
					// Here result is a single object holding the article fields, not an array.
					JSONObject jsonobject = json.getJSONObject("result");
					// Strips &nbsp; and inline paragraph styles, then prefixes every src and
					// href value with the site host so the WebView can resolve them.
					String content = jsonobject.getString("content").replaceAll("&nbsp;", "").replaceAll("<p style=\\\"(.*?)\"", "<p").replaceAll("src=\"", "src=\"http://www.housing-fund.example").replaceAll("href=\"", "href=\"http://housing-fund.example");
					System.out.println("content=" + content);
					String title = jsonobject.getString("title");
					String check_man = jsonobject.getString("check_man");
					String add_time = jsonobject.getString("add_time");
					// Longer times are cut to their first 19 characters, so a 25-character value
					// keeps 19; shorter values are shown whole.
					if (add_time.length() >= 19) {
						add_time = add_time.substring(0, 19);
					}
					String click = jsonobject.getString("click");
					// Joins the editor, click count and trimmed time into one line, with two
					// spaces between parts.
					String author = "编辑:" + check_man + "  点击数:" + click + "  发布时间:" + add_time;
					textview_title.setText(title);
					textview_author.setText(author);
					// The body is wrapped in html and body tags, and the charset is given in the
					// MIME type string.
					webview_news.loadData("<html><body>" + content + "</body></html>", "text/html; charset=UTF-8",
							null);
					// The break sits inside the try so the success path does not fall through into
					// WHAT_EXCE; the catch breaks for the same reason.
					break;
				} catch (JSONException e1) {
					loadingDialog.dismiss();
					e1.printStackTrace();
					Toast.makeText(DetailTabNewsActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				}
			// Posted when the request threw, and also shown after a parse error, with the same
			// toast text.
			case WHAT_EXCE:
				loadingDialog.dismiss();
				Toast.makeText(DetailTabNewsActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};

	private void loadData(final String id) {
		loadingDialog.show();
		mHttpService = new UserHttpService(DetailTabNewsActivity.this);
		new Thread(new Runnable() {
			public void run() {
				try {
					// json is assigned on the worker before the message is posted, so the handler
					// sees this response.
					json = mHttpService.getNewsDetail(id);
					handler.sendEmptyMessage(WHAT_SUCCESS);
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_EXCE);
				}
			}
		}).start();
	}
}
