package com.solsavo.platform.info;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.solsavo.platform.info.activity.CoverActivity;
import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.http.HttpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/**
 * Shared steps of the tests: the replacement server on 127.0.0.1 at test.port (surefire sets api.host
 * to it), waiting for Volley's answers on the main looper, and the app's start as a user drives it.
 */
public final class AppTestSupport {
	private static ReplacementServer server;

	private AppTestSupport() {
	}

	public static synchronized void startServer() {
		if (server == null) {
			server = ReplacementServer.start(Integer.getInteger("test.port", 18080));
		}
	}

	/** The shared server goes down until startServer() starts it again. */
	public static synchronized void stopServer() {
		server.stop();
		server = null;
	}

	/**
	 * Runs the main looper, letting the app's own delays pass (lists bind 500 ms after their
	 * answer), until the condition holds; fails after 10 s.
	 */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper until every request the app has sent is answered and delivered. */
	public static void waitForAnswers() {
		RequestQueue queue = HttpHelper.getInstance().getRequestQueue(RuntimeEnvironment.getApplication());
		waitUntil("the app's requests", () -> {
			try {
				Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
				current.setAccessible(true);
				return ((Set<?>) current.get(queue)).isEmpty();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** The text of the last toast ToastUtil showed, or null. */
	public static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		TextView text = toast.getView().findViewById(R.id.toast_textView_id);
		return text == null ? null : text.getText().toString();
	}

	/** Starts the launcher as on a first run, walks the guide and enters MainActivity. */
	public static MainActivity startApp() {
		MainActivity main = enterMain();
		// The user goes on once the info tab shows its channels.
		ViewPager channels = (ViewPager) main.findViewById(R.id.pager);
		waitUntil("the info tab's channels", () -> channels.getAdapter() != null);
		return main;
	}

	/** As startApp, without waiting for the info tab's channels. */
	public static MainActivity enterMain() {
		startServer();
		// Each start walks the guide of a first run, a test's second start too.
		SharedPerferencesHelper.setFirstUse(true);
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		ViewPager pager = (ViewPager) cover.findViewById(R.id.cover_pager);
		for (int page = 0; page < 3; page++) {
			pager.setCurrentItem(page, false);
			shadowOf(Looper.getMainLooper()).idle();
		}
		findVisible(cover.getWindow().getDecorView(), R.id.cover_image_enter).performClick();
		return next(cover, MainActivity.class);
	}

	/** Builds the activity that the given one started last. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The first shown view with this id under root. */
	public static View findVisible(View root, int id) {
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findVisible(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The clickable row (innermost) under root whose shown texts hold the given words, or null. */
	public static View rowWith(View root, String words) {
		if (!root.isShown()) {
			return null;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = rowWith(group.getChildAt(i), words);
				if (found != null) {
					return found;
				}
			}
		}
		return root.hasOnClickListeners() && screenText(root).contains(words) ? root : null;
	}

	/** Posts the body to the replacement server's api.php with the query, as the app's requests do. */
	public static String post(String query, String body) throws Exception {
		URL url = new URL("http://127.0.0.1:" + Integer.getInteger("test.port", 18080) + "/api.php?" + query);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The shown texts under root, one a line. */
	public static String screenText(View root) {
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
