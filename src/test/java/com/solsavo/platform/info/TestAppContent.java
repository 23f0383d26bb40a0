package com.solsavo.platform.info;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.util.SharedPerferencesUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The application of every test (robolectric.properties). Robolectric makes a new application for
 * each test, while the app's singletons keep the first one's state; at a test's end the user leaves
 * the app (its screens pause, so their timers stop) and the state that outlives the process on a
 * device only in these tests is dropped: the stored preferences and the Volley queue, whose
 * answers still under way are cancelled (they would reach the next test, or never be delivered
 * and hold back later requests for the same url).
 */
public class TestAppContent extends AppContent {
	private final List<Activity> resumed = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(new ResumedActivities(resumed));
	}

	@Override
	public void onTerminate() {
		for (Activity activity : new ArrayList<Activity>(resumed)) {
			new Instrumentation().callActivityOnPause(activity);
		}
		try {
			Field preferences = SharedPerferencesUtil.class.getDeclaredField("preferences");
			preferences.setAccessible(true);
			((SharedPreferences) preferences.get(null)).edit().clear().commit();
			SharedPerferencesUtil.preferencesMap.clear();
			Field helper = HttpHelper.class.getDeclaredField("instance");
			helper.setAccessible(true);
			RequestQueue requestQueue = HttpHelper.getInstance().getRequestQueue(this);
			requestQueue.cancelAll(request -> true);
			requestQueue.stop();
			helper.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onTerminate();
	}

	/** Keeps the list of the activities in front. */
	private static class ResumedActivities implements Application.ActivityLifecycleCallbacks {
		private final List<Activity> resumed;

		ResumedActivities(List<Activity> resumed) {
			this.resumed = resumed;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			resumed.add(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {
			resumed.remove(activity);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
