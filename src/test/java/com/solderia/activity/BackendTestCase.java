package com.solderia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.GjjBackend;

/** Runs the app against the replacement backend, started in-process on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

	protected static GjjBackend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = GjjBackend.start(0);
		System.setProperty("gjj.server", backend.url());
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper until the condition holds, for at most 10 seconds. */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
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
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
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
}
