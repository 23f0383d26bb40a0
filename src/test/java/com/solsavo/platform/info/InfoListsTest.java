package com.solsavo.platform.info;

import static com.solsavo.platform.info.AppTestSupport.findVisible;
import static com.solsavo.platform.info.AppTestSupport.lastToast;
import static com.solsavo.platform.info.AppTestSupport.next;
import static com.solsavo.platform.info.AppTestSupport.post;
import static com.solsavo.platform.info.AppTestSupport.screenText;
import static com.solsavo.platform.info.AppTestSupport.startApp;
import static com.solsavo.platform.info.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.download.DownloadManager;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.model.HotWord;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.service.RemindService;
import com.solsavo.platform.info.util.SharedPerferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The info tab's channel tabs and lists against the replacement server, and the stored
 * lists shown when it can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoListsTest {
	@Before
	public void autoLoadNext() {
		SharedPerferencesHelper.setAutoLoadNext(true);
	}

	/** The page of the info tab the user sees (an empty view before the tabs are built). */
	private static View page(MainActivity main) {
		ViewPager pager = (ViewPager) findVisible(main.getWindow().getDecorView(), R.id.pager);
		View page = pager.getAdapter() == null ? null : ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
		return page == null ? new View(main) : page;
	}

	private static PullToRefreshListView list(View page) {
		return (PullToRefreshListView) page.findViewById(R.id.pullrefresh_list);
	}

	private static String tabs(MainActivity main) {
		return screenText(findVisible(main.getWindow().getDecorView(), R.id.info_category_tabs));
	}

	/** The tab with this name. */
	private static View tab(MainActivity main, String name) {
		ViewGroup strip = (ViewGroup) ((ViewGroup) findVisible(main.getWindow().getDecorView(), R.id.info_category_tabs)).getChildAt(0);
		for (int i = 0; i < strip.getChildCount(); i++) {
			if (name.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
				return strip.getChildAt(i);
			}
		}
		throw new AssertionError("no tab " + name);
	}

	/** The homepage once its list, pinned items and carousel are shown. */
	private static View homepage(MainActivity main) {
		waitUntil("the homepage", () -> screenText(page(main)).contains("体检报告怎么看\n")
				&& screenText(page(main)).contains("老人防跌倒的五个细节\n") && carouselTitle(page(main)).length() > 0);
		return page(main);
	}

	private static String carouselTitle(View page) {
		TextView title = (TextView) page.findViewById(R.id.info_header_title);
		return title == null || !title.isShown() ? "" : title.getText().toString();
	}

	/** The index of the highlighted carousel dot, -1 without dots. */
	private static int selectedDot(View page) {
		ViewGroup dots = (ViewGroup) page.findViewById(R.id.indicator);
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.ic_dot_select) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A finger's pull over a list's rows, down (distance > 0) or up, from y 300: below the
	 * homepage's carousel, which keeps the touches it gets.
	 */
	static void pull(View view, float distance) {
		long t = SystemClock.uptimeMillis();
		float y = 300;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, 100, y + distance * step / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, y + distance, 0));
	}

	/** The user scrolls to the list's last row. */
	static void scrollToEnd(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		rows.setSelection(rows.getCount() - rows.getFooterViewsCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// a short drag back; the list reports the end once it stops scrolling
		long t = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		for (int step = 1; step <= 4; step++) {
			rows.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100, MotionEvent.ACTION_MOVE, 100, 200 + step * 10, 0));
		}
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 240, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void channelTabsComeFromTheServerAndItsHotWordsAreStored() {
		MainActivity main = startApp();
		// the server has six channels: the first five become tabs, the homepage selected
		waitUntil("the server's channels", () -> tabs(main).contains("心理健康"));
		assertEquals("首页\n养生资讯\n女性健康\n运动健身\n心理健康\n", tabs(main));
		assertTrue(tab(main, "首页").isSelected());
		// the merged channels are stored, the rest unselected
		List<String> stored = new ArrayList<String>();
		for (InfoChannel channel : SharedPerferencesHelper.getNavInfoChannel().infoChannels) {
			stored.add(channel.channelName + (channel.selectedFlag ? "+" : ""));
		}
		assertEquals("[首页+, 养生资讯+, 女性健康+, 运动健身+, 心理健康+, 母婴育儿]", stored.toString());
		// the hot words it brought are stored
		List<HotWord> words = AppContent.getInstance().getSqLiteHelper().queryHotWords("睡");
		assertEquals("睡眠", words.get(0).toString());
	}

	@Test
	public void homepageShowsCarouselPinnedItemsAndRowsAndOpensAnArticle() throws Exception {
		AppTestSupport.startServer();
		post("op=comment&type=add", "openid=info-rows&username=i&aid=1012&content=" + System.nanoTime());
		String count = post("op=comment&type=count&aid=1012", "").replaceAll("\\D", "");
		MainActivity main = startApp();
		View page = homepage(main);

		// the carousel: the three flash items with a dot each, advancing by itself
		List<String> slides = Arrays.asList("体检报告怎么看", "心情不好时试试这些方法", "儿童近视防控要趁早");
		int shown = slides.indexOf(carouselTitle(page));
		assertEquals(3, ((ViewGroup) page.findViewById(R.id.indicator)).getChildCount());
		assertEquals(shown, selectedDot(page));
		waitUntil("the carousel to advance", () -> slides.indexOf(carouselTitle(page)) == (shown + 1) % 3);
		assertEquals((shown + 1) % 3, selectedDot(page));
		// the user leaves the app and comes back: it goes on advancing
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		int resumed = slides.indexOf(carouselTitle(page));
		waitUntil("the carousel to advance again", () -> slides.indexOf(carouselTitle(page)) == (resumed + 1) % 3);

		// pinned items first, then the list
		String text = screenText(page);
		assertTrue(text, text.matches("(?s).*\n体检报告怎么看\n看懂体检报告中的箭头和关键指标，及早发现健康隐患。\n\\d+\n老人防跌倒的五个细节\n.*"));
		ListView rows = list(page).getRefreshableView();
		rows.setSelection(rows.getHeaderViewsCount() + 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screenText(page), screenText(page).startsWith("全国健康素养水平持续提升\n"));
		// after five single rows, one row of three pictures
		rows.setSelection(rows.getHeaderViewsCount() + 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screenText(page), screenText(page).startsWith("冬季进补要因人而异\n儿童近视防控要趁早\n科学减肥不反弹\n"));

		// a row opens the reader with that article
		((View) findVisible(page, R.id.home_page_info_item_a_image_2).getParent()).performClick();
		InfoDetailActivity reader = next(main, InfoDetailActivity.class);
		assertEquals("儿童近视防控要趁早", ((Info) reader.getIntent().getSerializableExtra("info")).title);
		assertEquals("儿童近视防控要趁早", ((TextView) reader.findViewById(R.id.textView_Title)).getText().toString());

		// each row shows its comment count (a row without picture here)
		rows.setSelection(rows.getHeaderViewsCount() + 6);
		waitUntil("the row's comment count", () -> screenText(page).startsWith("夏天吹空调的健康提醒\n空调温度设在26度左右，避免冷风直吹。\n" + count + "\n"));
	}

	@Test
	public void aLaterStartShowsTheCarouselAtFullHeight() {
		homepage(startApp());
		// the second start takes the slides' pictures from the memory cache
		View page = homepage(Robolectric.buildActivity(MainActivity.class).setup().get());
		View carousel = (View) page.findViewById(R.id.pager).getParent();
		int height = page.getResources().getDimensionPixelSize(R.dimen.info_slider_height);
		assertEquals(height, carousel.getHeight());
		assertEquals(height, page.findViewById(R.id.pager).getHeight());
	}

	@Test
	public void anotherChannelShowsItsOwnCarouselAndList() {
		MainActivity main = startApp();
		waitUntil("the server's channels", () -> tabs(main).contains("心理健康"));
		tab(main, "养生资讯").performClick();
		// its carousel's one item, then its articles newest first
		waitUntil("the channel's list", () -> screenText(page(main)).matches(
				"(?s)枸杞泡水的讲究\n喝粥养胃有讲究\n粥易消化，但长期只喝粥反而不利于胃的功能。\n\\d+\n按摩足三里的好处\n.*"));
		assertTrue(tab(main, "养生资讯").isSelected());
	}

	@Test
	public void pullDownRefreshesAndTheEndLoadsMoreUntilTheLastPage() {
		MainActivity main = startApp();
		View page = homepage(main);
		PullToRefreshListView list = list(page);
		ListView rows = list.getRefreshableView();
		int loaded = rows.getAdapter().getCount();

		// a pull down asks for newer items: none, the list stays as it was
		pull(list, 450);
		assertTrue(list.isRefreshing());
		waitUntil("the refresh to end", () -> !list.isRefreshing());
		assertEquals(loaded, rows.getAdapter().getCount());
		assertTrue(screenText(page).contains("体检报告怎么看\n"));

		// reaching the end loads the next page (auto_load_next), then the last-page toast
		scrollToEnd(list);
		waitUntil("the next page", () -> rows.getAdapter().getCount() > loaded);
		scrollToEnd(list);
		assertTrue(screenText(page), screenText(page).contains("春季养生从早睡早起开始\n"));
		waitUntil("the last-page toast", () -> "已经到最后一页了！ ".equals(lastToast()));
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
	}

	@Test
	public void loadedListsAreStoredAndShownWhenTheServerIsDown() throws Exception {
		MainActivity main = startApp();
		runThenStartServices("the homepage", () -> screenText(page(main)).contains("老人防跌倒的五个细节\n")
				&& carouselTitle(page(main)).length() > 0);
		InfoChannel home = SharedPerferencesHelper.getNavInfoChannel().infoChannels.get(0);
		waitUntil("the stored lists", () -> DownloadManager.getInstance().getNormalChannelDocuments(home) != null
				&& DownloadManager.getInstance().getTopChannelDocuments(home) != null
				&& DownloadManager.getInstance().getSliderChannelDocuments(home) != null);

		AppTestSupport.stopServer();
		try {
			// the stored channels and the stored homepage lists
			MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
			View page = homepage(offline);
			assertEquals("首页\n养生资讯\n女性健康\n运动健身\n心理健康\n", tabs(offline));
			assertTrue(screenText(page), screenText(page).contains("体检报告怎么看\n看懂体检报告中的箭头和关键指标，及早发现健康隐患。\n"));
			ListView rows = list(page).getRefreshableView();
			rows.setSelection(rows.getHeaderViewsCount() + 2);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screenText(page), screenText(page).startsWith("全国健康素养水平持续提升\n"));

			// nothing stored: the bundled channels, and still the stored homepage
			SharedPerferencesUtil.preferencesMap.put("HomePageInfoChannel", null);
			MainActivity bundled = Robolectric.buildActivity(MainActivity.class).setup().get();
			homepage(bundled);
			assertEquals("首页\n养生资讯\n女性健康\n运动健身\n", tabs(bundled));
		} finally {
			AppTestSupport.startServer();
		}
	}

	@Test
	public void aLoadedChannelIsStoredAndShownWhenTheServerIsDown() throws Exception {
		MainActivity main = startApp();
		waitUntil("the server's channels", () -> tabs(main).contains("心理健康"));
		tab(main, "养生资讯").performClick();
		runThenStartServices("the channel's list", () -> screenText(page(main)).contains("喝粥养胃有讲究\n"));
		InfoChannel channel = SharedPerferencesHelper.getNavInfoChannel().infoChannels.get(1);
		waitUntil("the stored list", () -> DownloadManager.getInstance().getNormalChannelDocuments(channel) != null);

		AppTestSupport.stopServer();
		try {
			MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitUntil("the stored channels", () -> tabs(offline).contains("养生资讯"));
			tab(offline, "养生资讯").performClick();
			waitUntil("the stored channel list", () -> screenText(page(offline)).contains("喝粥养胃有讲究\n粥易消化，但长期只喝粥反而不利于胃的功能。\n"));
		} finally {
			AppTestSupport.startServer();
		}
	}

	/**
	 * Runs the main looper task by task until the condition holds, then starts RemindService with
	 * each intent the app sent it. The system copies an intent when it is sent; Robolectric keeps
	 * the sender's, whose list changes later, so each one is copied right after the task sent it.
	 */
	private static void runThenStartServices(String what, BooleanSupplier condition) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		List<Intent> sent = new ArrayList<Intent>();
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			looper.runOneTask();
			for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				Parcel parcel = Parcel.obtain();
				intent.writeToParcel(parcel, 0);
				parcel.setDataPosition(0);
				sent.add(Intent.CREATOR.createFromParcel(parcel));
				parcel.recycle();
			}
			Thread.sleep(1);
		}
		for (Intent intent : sent) {
			intent.setExtrasClassLoader(RemindService.class.getClassLoader());
			Robolectric.buildService(RemindService.class, intent).create().startCommand(0, 1);
		}
	}
}
