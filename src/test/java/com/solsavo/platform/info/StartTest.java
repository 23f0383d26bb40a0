/*
 * Checks start-up and navigation under Robolectric: the four bottom tabs and their fragments, the
 * splash on a later run, the Back and MENU keys, a new intent, the info tab asking for its
 * channels again, and ControllerActivity passing Back to its fragment. assertTab is the shared
 * check: the container holds a visible fragment of the expected type, and only the given tab is
 * selected. Tests act through performClick or dispatchKeyEvent, then drain the main looper so that
 * fragment transactions and handlers have run before they assert.
 */
package com.solsavo.platform.info;

import static com.solsavo.platform.info.AppTestSupport.findVisible;
import static com.solsavo.platform.info.AppTestSupport.lastToast;
import static com.solsavo.platform.info.AppTestSupport.next;
import static com.solsavo.platform.info.AppTestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.activity.CoverActivity;
import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.fragment.HealthTestFragment;
import com.solsavo.platform.info.fragment.InfoListAllFragment;
import com.solsavo.platform.info.fragment.MyCenterAllFragment;
import com.solsavo.platform.info.fragment.SubScriptionListAllFragment;
import com.solsavo.platform.info.helper.http.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The launcher (guide on a first run, splash later), MainActivity's four tabs, Back and
 * MENU, and ControllerActivity handing keys to its fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private static void idle() {
		// This runs the tasks due now on the paused main looper, including fragment transactions
		// posted by tab taps.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tab's fragment fills the container and its tab alone is selected. */
	private static void assertTab(MainActivity main, int tabId, Class<? extends Fragment> type) {
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
		// isShown is false when the view or any ancestor is hidden, so a fragment that is attached
		// but hidden fails here.
		assertTrue(type.getSimpleName() + " shown", type.isInstance(shown) && shown.getView().isShown());
		int[] tabs = { R.id.tl_tab_information, R.id.tl_tab_subscription, R.id.tl_tab_health, R.id.tl_tab_my_center };
		for (int tab : tabs) {
			// All four tabs are checked: only tabId may be selected, and every other tab must not
			// be.
			assertEquals(tab == tabId, main.findViewById(tab).isSelected());
		}
	}

	@Test
	public void guideLeadsToTheFourTabs() {
		MainActivity main = AppTestSupport.startApp();
		assertTab(main, R.id.tl_tab_information, InfoListAllFragment.class);

		main.findViewById(R.id.tl_tab_subscription).performClick();
		idle();
		assertTab(main, R.id.tl_tab_subscription, SubScriptionListAllFragment.class);
		main.findViewById(R.id.tl_tab_health).performClick();
		idle();
		assertTab(main, R.id.tl_tab_health, HealthTestFragment.class);
		// The health tab must also have drawn its content, not only attached its fragment.
		assertTrue(screenText(main.getWindow().getDecorView()).contains("标准体重"));
		main.findViewById(R.id.tl_tab_my_center).performClick();
		idle();
		assertTab(main, R.id.tl_tab_my_center, MyCenterAllFragment.class);

		// second visits reuse the fragments' views
		main.findViewById(R.id.tl_tab_information).performClick();
		idle();
		assertTab(main, R.id.tl_tab_information, InfoListAllFragment.class);
		main.findViewById(R.id.tl_tab_health).performClick();
		idle();
		assertTab(main, R.id.tl_tab_health, HealthTestFragment.class);
		assertTrue(screenText(main.getWindow().getDecorView()).contains("标准体重"));
	}

	@Test
	public void laterRunShowsTheSplashThenMain() {
		// the guide ran once: the next start shows the splash
		AppTestSupport.startApp();
		// setup runs create, start and resume, so the splash is on screen before the first check.
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		View screen = cover.getWindow().getDecorView();
		assertNotNull(findVisible(screen, R.id.cover_splash));
		assertNull(findVisible(screen, R.id.cover_pager));
		// Nothing is started straight away; the splash waits for its delay.
		assertNull(shadowOf(cover).getNextStartedActivity());
		// Moving the clock on by two seconds lets the delayed start run, after which MainActivity
		// is the next activity started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTab(next(cover, MainActivity.class), R.id.tl_tab_information, InfoListAllFragment.class);
		assertTrue(cover.isFinishing());

		// a tap goes on at once; the pending delay starts nothing more
		CoverActivity tapped = Robolectric.buildActivity(CoverActivity.class).setup().get();
		tapped.findViewById(R.id.cover_splash).performClick();
		next(tapped, MainActivity.class);
		assertTrue(tapped.isFinishing());
		// Three seconds is past the delay, and no second MainActivity is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(tapped).getNextStartedActivity());
	}

	@Test
	public void backTwiceWithinTheDelayExits() {
		MainActivity main = AppTestSupport.startApp();
		// The first Back shows the exit toast and keeps the activity; a second Back within the
		// delay finishes it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.app_exit_text), lastToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuOpensMyCenterAndANewIntentTheInfoTab() {
		MainActivity main = AppTestSupport.startApp();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		idle();
		assertTab(main, R.id.tl_tab_my_center, MyCenterAllFragment.class);

		// This delivers onNewIntent as a re-launch would, and main returns to the info tab.
		new Instrumentation().callActivityOnNewIntent(main, new Intent(main, MainActivity.class));
		idle();
		assertTab(main, R.id.tl_tab_information, InfoListAllFragment.class);
	}

	@Test
	public void infoTabLeftBeforeItsChannelsAsksAgainOnReturn() {
		// the channel answer is held back until the user has tapped 订阅
		RequestQueue queue = HttpHelper.getInstance().getRequestQueue(RuntimeEnvironment.getApplication());
		// Stopping the queue holds the channel answer, so it cannot arrive while the info tab is
		// still in front.
		queue.stop();
		MainActivity main = AppTestSupport.enterMain();
		main.findViewById(R.id.tl_tab_subscription).performClick();
		idle();
		// The answers are delivered while the subscription tab is in front.
		queue.start();
		AppTestSupport.waitForAnswers();

		main.findViewById(R.id.tl_tab_information).performClick();
		// Back on the info tab, the pager gets its adapter once the channels have been requested
		// and answered again.
		AppTestSupport.waitUntil("the info tab's channels", () -> ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null);
		assertTrue(screenText(main.findViewById(R.id.info_category_tabs)).contains("首页"));
		// 频道 → Back rebuilds the tabs from there
		findVisible(main.getWindow().getDecorView(), R.id.iv_edit).performClick();
		ControllerActivity controller = next(main, ControllerActivity.class);
		controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Robolectric does not pass results back by itself, so the controller's result is handed
		// to main as the system would on return.
		shadowOf(main).receiveResult(controller.getIntent(), Activity.RESULT_OK, shadowOf(controller).getResultIntent());
		idle();
		assertTab(main, R.id.tl_tab_information, InfoListAllFragment.class);
	}

	@Test
	public void controllerHandsBackToItsFragmentFirst() {
		MainActivity main = AppTestSupport.startApp();
		View edit = findVisible(main.getWindow().getDecorView(), R.id.iv_edit);
		edit.performClick();
		ControllerActivity controller = next(main, ControllerActivity.class);
		controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// the channel manager answers Back with its result, not a plain cancel
		assertTrue(controller.isFinishing());
		// Back through the channel manager finishes with RESULT_OK and a refresh extra, not with a
		// cancel.
		assertEquals(Activity.RESULT_OK, shadowOf(controller).getResultCode());
		assertTrue(shadowOf(controller).getResultIntent().hasExtra("refresh"));
	}
}
