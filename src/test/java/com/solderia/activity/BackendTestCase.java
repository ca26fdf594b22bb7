package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.solderia.api.AutoListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.GjjBackend;

/** Runs the app against the replacement backend, started in-process on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

	protected static GjjBackend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		// This backend is static and started once per test class. Anything a test changes on it,
		// such as a reset password, is still there for the later tests of the same class.
		backend = GjjBackend.start(0);
		// The app takes its server address from this property. offline() swaps it and then puts
		// this value back.
		System.setProperty("gjj.server", backend.url());
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper until the condition holds, for at most 10 seconds. */
	protected static void await(BooleanSupplier condition) {
		// The deadline uses the wall clock, not the looper's clock, because answers come from
		// threads that run outside the paused main looper.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before each check lets callbacks those threads have posted run first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the activity to start another, and builds that one from its intent. */
	protected static <T extends Activity> T follow(Activity from, Class<T> target) {
		// Peeking leaves the intent in place; getNextStartedActivity below consumes it.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once if the click opened some other screen than the one expected.
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(target, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> target) {
		return Robolectric.buildActivity(target, new Intent(RuntimeEnvironment.getApplication(), target)).setup().get();
	}

	/** Logs in through LoginActivity, opened for the grid entry itemText, and returns the screen it opens. */
	protected static <T extends Activity> T logIn(String username, String password, int itemText, Class<T> target) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		intent.putExtra("itemText", RuntimeEnvironment.getApplication().getString(itemText));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(username);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		T screen = follow(login, target);
		assertNotNull(screen);
		return screen;
	}

	/** Runs the step with the server unreachable and waits for the network error toast. */
	protected static void offline(Runnable step) {
		ShadowToast.reset();
		// With port 1 on loopback, every request the step makes fails to connect.
		System.setProperty("gjj.server", "http://127.0.0.1:1/");
		try {
			step.run();
			await(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("gjj.server", backend.url());
		}
	}

	/** Runs the step while the backend's rows of table with key = value have none, until the condition holds. */
	@SuppressWarnings("unchecked")
	protected static void without(String table, String key, String value, Runnable step, BooleanSupplier until) {
		List<Map<String, Object>> rows = new ArrayList<>();
		// This reaches into the backend's "data" field by reflection. Rows are matched by the
		// string form of the key's value.
		for (Map<String, Object> r : (List<Map<String, Object>>) ReflectionHelpers.<Map<String, Object>>getField(backend, "data").get(table))
			if (value.equals(String.valueOf(r.get(key))))
				rows.add(r);
		// Matching rows are blanked rather than removed, so the table keeps its size and order.
		rows.forEach(r -> r.put(key, ""));
		try {
			step.run();
			await(until);
		} finally {
			rows.forEach(r -> r.put(key, value));
		}
	}

	/** Waits until no thread runs code of the screen any more (its loader threads have ended). */
	protected static void awaitLoadersEnd(Class<?> screen) {
		// Nested and anonymous classes carry "$" in their names. Any stack frame inside one of the
		// screen's inner classes therefore counts as a running loader.
		await(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains(screen.getName() + "$")));
	}

	/** Scrolls to the end of the list and lets the scroll settle, which is when the list loads more. */
	protected static void loadMore(ListView list) {
		list.setSelection(list.getCount() - 1);
		// Lets the list lay out at the new selection before the idle scroll state is reported.
		shadowOf(Looper.getMainLooper()).idle();
		((AutoListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Pulls the list down from its top and lets go, which is when it refreshes. */
	protected static void pull(ListView list) {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// This is a press at y 0 and a release at y 1000, a 1000-pixel drag downwards.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
	}
}
