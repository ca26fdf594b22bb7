/*
 * Runs the app once for viewing rather than checking. It prints the visible text of the Welcome
 * screen, MainActivity's tab bar and the News tab, and draws each of them to a PNG under target.
 * The tab bar is rebuilt by moving each tab's indicator view into a new horizontal LinearLayout.
 * The News screen is built from the current tab spec's intent and shown once its list has more
 * than two child views. Native graphics mode lets view drawing produce real pixels in the bitmap.
 */
package com.solderia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not one of the tests): runs the replacement backend and the app, NCApplication, Welcome,
 * MainActivity and its News tab; prints what each screen shows and writes target/screen-*.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTestCase {

	@Test
	public void start() throws Exception {
		System.out.println("Backend at " + backend.url());
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		show("welcome", welcome.getWindow().getDecorView());

		MainActivity main = follow(welcome, MainActivity.class);
		TabHost tabHost = main.getTabHost();
		LinearLayout tabs = new LinearLayout(main); // the tab bar, drawn apart from Robolectric's TabHost
		// Four passes for the four tabs. setCurrentTab makes each spec current so that its intent
		// and indicator can be read.
		for (int i = 0; i < 4; i++) {
			tabHost.setCurrentTab(i);
			TabHost.TabSpec spec = shadowOf(tabHost).getCurrentTabSpec();
			System.out.println("tab " + spec.getTag() + " -> " + shadowOf(spec).getContentAsIntent().getComponent().getShortClassName());
			View indicator = shadowOf(spec).getIndicatorAsView();
			((ViewGroup) indicator.getParent()).removeView(indicator);
			// Width 0 with weight 1 gives each of the four indicators an equal share of the bar's
			// width.
			tabs.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		// Tab 0 is made current again so that the spec read below is the News tab's spec.
		tabHost.setCurrentTab(0);
		show("main", tabs);

		TabNewsActivity news = Robolectric.buildActivity(TabNewsActivity.class,
				shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent()).setup().get();
		// More than two child views means at least one row beyond the header and footer is laid
		// out, so the screenshot shows articles.
		await(() -> news.findViewById(R.id.new_listview) != null && ((ViewGroup) news.findViewById(R.id.new_listview)).getChildCount() > 2);
		show("news", news.getWindow().getDecorView());
	}

	private static void show(String name, View view) throws Exception {
		System.out.println("== " + name);
		print(view);
		// Every image is 480 by 800. EXACTLY specs force that size whatever the view asks for, and
		// layout has to follow measure before draw.
		int width = 480, height = 800;
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A new ARGB_8888 bitmap is transparent, so white is painted first behind views that have
		// no background.
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		// The relative path resolves against the working directory. If the target folder is
		// absent, FileOutputStream throws.
		File file = new File("target/screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   (" + file + ")");
	}

	private static void print(View view) {
		// A view that is not VISIBLE, whether INVISIBLE or GONE, is skipped together with all of
		// its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
