/*
 * Drives the article reader end to end under Robolectric. Each test starts the app, taps a list
 * row, takes the intent the main screen fired and builds the reader from it. It then plays the
 * WebView's part by calling its chrome and view clients, the page's script bridge and touch
 * dispatch directly. Assertions read what the reader loaded (last URL or last loadDataWithBaseURL
 * data), which views show, and the intents it started. Helpers idle the main looper after each
 * action so posted work runs, and they advance its clock by fixed steps where the reader waits
 * before acting.
 */
package com.solsavo.platform.info;

import static com.solsavo.platform.info.AppTestSupport.lastToast;
import static com.solsavo.platform.info.AppTestSupport.post;
import static com.solsavo.platform.info.AppTestSupport.rowWith;
import static com.solsavo.platform.info.AppTestSupport.startApp;
import static com.solsavo.platform.info.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.helper.InfoDetailHelper;
import com.solsavo.platform.info.model.Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * The article reader, opened from a row of the info tab's first channel (a tall screen
 * shows all its rows). Robolectric's WebView loads nothing, so the tests make the page's
 * callbacks and script calls themselves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ReaderTest {
	/**
	 * The port comes from the test.port system property and is 18080 when that is unset; every
	 * expected article URL is built on this base, so the assertions only pass if the app loads
	 * from the same host and port.
	 */
	private static final String HOST = "http://127.0.0.1:" + Integer.getInteger("test.port", 18080) + "/";

	private MainActivity main;
	/**
	 * Both controller and reader are replaced on every tapRow, so after a second tapRow the
	 * earlier reader is no longer what the helpers inspect.
	 */
	private ActivityController<InfoDetailActivity> controller;
	private InfoDetailActivity reader;

	/**
	 * Runs the tasks already due on the main looper without moving its clock, so work delayed into
	 * the future stays queued.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app and taps the row of the article with this title. */
	private void open(String title) {
		main = startApp();
		tapRow(title);
	}

	/** Taps the row with this title in the info tab and builds the reader it starts. */
	private void tapRow(String title) {
		View screen = main.getWindow().getDecorView();
		// the list binds its rows 500 ms after the answer
		waitUntil("the row " + title, () -> {
			// Each poll moves the looper clock 100 ms, so once the answer is in, the 500 ms bind
			// is reached after about five polls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return rowWith(screen, title) != null;
		});
		rowWith(screen, title).performClick();
		idle();
		// This pops the intent the main screen asked to start; Robolectric does not launch it, so
		// the next lines check its target and build the reader from it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoDetailActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so the reader's views exist
		// before the test reads them.
		controller = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup();
		reader = controller.get();
	}

	private WebView web() {
		// The view is looked up on each call, so after recreate or a new tapRow it belongs to the
		// current reader.
		return (WebView) reader.findViewById(R.id.webView_detail);
	}

	private ShadowWebView page() {
		return shadowOf(web());
	}

	/** The reader's loads start 300 ms after the article is set. */
	private void afterLoadDelay() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private boolean shown(int id) {
		// isShown is false when the view or any ancestor is not visible, so hidden panels and
		// their children read as not shown.
		return reader.findViewById(id).isShown();
	}

	private void tap(int id) {
		reader.findViewById(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) reader.findViewById(id)).getText().toString();
	}

	/** The intent the reader started last (chooser intents give the one they carry). */
	private Intent started() {
		// Each call consumes one started intent; two calls in a row return different intents, and
		// null comes back once none is left.
		Intent intent = shadowOf(reader).getNextStartedActivity();
		if (intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			// A chooser carries the real intent in EXTRA_INTENT, so tests can check the action and
			// extras of the share itself.
			return intent.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		return intent;
	}

	private static int fontLevel() {
		// The helper's current level is read, so the expected doZoom call follows whatever size
		// earlier steps have set.
		return InfoDetailHelper.getWebViewFontLevel();
	}

	private static String url(long aid) {
		return HOST + "a/" + aid + ".html";
	}

	@Test
	public void readShowsLoadingThenThePageAndTheErrorViewWorks() {
		open("全国健康素养水平持续提升");
		assertEquals("全国健康素养水平持续提升", text(R.id.textView_Title));
		// Loading is shown as soon as the reader has its article, before any URL has been
		// requested.
		assertTrue(shown(R.id.loading_viewgroup));
		// Until the 300 ms delay passes, the WebView has loaded nothing.
		afterLoadDelay();
		assertEquals(url(1020), page().getLastLoadedUrl());
		// A progress of 100 stands for a finished load and is what hides the loading view.
		page().getWebChromeClient().onProgressChanged(web(), 100);
		assertFalse(shown(R.id.loading_viewgroup));
		// When the page finishes, the reader applies the kept font size by loading a javascript:
		// URL, which then becomes the last loaded URL.
		page().getWebViewClient().onPageFinished(web(), url(1020));
		assertEquals("javascript:doZoom(" + fontLevel() + ")", page().getLastLoadedUrl());

		// a failed load: the error view, whose buttons open the network settings and load again
		page().getWebViewClient().onReceivedError(web(), -2, "net::ERR", url(1020));
		assertTrue(shown(R.id.state_fail));
		assertFalse(shown(R.id.webView_detail));
		tap(R.id.state_fail_setting_network);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started().getAction());
		// Refresh swaps the error view back for the WebView and waits the same 300 ms before
		// loading the article again.
		tap(R.id.state_fail_refresh);
		assertFalse(shown(R.id.state_fail));
		assertTrue(shown(R.id.webView_detail));
		assertTrue(shown(R.id.loading_viewgroup));
		afterLoadDelay();
		assertEquals(url(1020), page().getLastLoadedUrl());
		page().getWebChromeClient().onProgressChanged(web(), 100);
		assertFalse(shown(R.id.loading_viewgroup));
	}

	@Test
	public void nextPageIsFetchedParsedAndShownUntilTheLast() {
		open("控糖从读懂食品标签开始");
		afterLoadDelay();
		page().getWebChromeClient().onProgressChanged(web(), 100);

		// the page's "next page" link
		InfoDetailActivity bridge = (InfoDetailActivity) page().getJavascriptInterface("solsavo_object");
		bridge.loadNextPage();
		idle();
		assertTrue(shown(R.id.loading_viewgroup));
		// A fetched page arrives through loadDataWithBaseURL rather than loadUrl, which is why the
		// wait looks at that record.
		waitUntil("page 2", () -> page().getLastLoadDataWithBaseURL() != null);
		String shown = page().getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("每天添加糖摄入量最好控制在25克以内"));
		// This article has two pages, so the second one is built without the next-page link.
		assertFalse("no next link on the last page", shown.contains("id='loadNextPage'"));
		assertFalse(shown(R.id.loading_viewgroup));

		// past the last page only the link is hidden
		bridge.loadNextPage();
		idle();
		assertEquals("javascript:hideNextPage()", page().getLastLoadedUrl());
		assertFalse(shown(R.id.loading_viewgroup));

		// the source link opens the article in the browser
		bridge.visitSourceArticle();
		idle();
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The source link of this list article points at article 1018.
		assertEquals(url(1018), view.getDataString());
	}

	@Test
	public void relatedLinkLoadsThatArticleOnce() {
		open("冬季进补要因人而异");
		afterLoadDelay();
		page().getWebChromeClient().onProgressChanged(web(), 100);

		// Returning true means the reader handles the link: for relevant_news it fetches the
		// article with that aid and then loads its URL.
		assertTrue(page().getWebViewClient().shouldOverrideUrlLoading(web(), HOST + "relevant_news?aid=1006"));
		assertTrue(shown(R.id.loading_viewgroup));
		// The related article arrives asynchronously, so the test polls until its URL has been
		// loaded.
		waitUntil("the related article", () -> url(1006).equals(page().getLastLoadedUrl()));
		page().getWebChromeClient().onProgressChanged(web(), 100);
		assertFalse(shown(R.id.loading_viewgroup));
		// its comments are the related article's
		tap(R.id.textView_info_comment);
		// After a related link, the comment button carries the related article's Info rather than
		// the one opened from the list.
		assertEquals("睡前玩手机影响睡眠质量", ((Info) started().getSerializableExtra("info")).title);

		// an unknown article: loading goes away again
		assertTrue(page().getWebViewClient().shouldOverrideUrlLoading(web(), HOST + "relevant_news?aid=99"));
		assertTrue(shown(R.id.loading_viewgroup));
		waitUntil("the failed answer", () -> !shown(R.id.loading_viewgroup));
		assertEquals(url(1006), page().getLastLoadedUrl());

		// any other link is loaded by the reader itself, so the WebView does not load it again
		assertTrue(page().getWebViewClient().shouldOverrideUrlLoading(web(), url(1005)));
		assertEquals(url(1005), page().getLastLoadedUrl());
	}

	@Test
	public void shareFavouriteNextPageAndCommentsActOnTheArticleShown() throws Exception {
		// Signing in first gives the collect request an openid, which the server check below uses.
		TopicsTest.signIn("reader-related");
		open("冬季进补要因人而异");
		afterLoadDelay();
		page().getWebChromeClient().onProgressChanged(web(), 100);
		// the list's article read to its last page, then a related one opened
		InfoDetailActivity bridge = (InfoDetailActivity) page().getJavascriptInterface("solsavo_object");
		bridge.loadNextPage();
		waitUntil("page 2", () -> page().getLastLoadDataWithBaseURL() != null);
		// Article 1018 is opened after the list article reached its last page, so the checks below
		// show whether that page state leaks into it.
		page().getWebViewClient().shouldOverrideUrlLoading(web(), HOST + "relevant_news?aid=1018");
		waitUntil("the related article", () -> url(1018).equals(page().getLastLoadedUrl()));
		page().getWebChromeClient().onProgressChanged(web(), 100);

		tap(R.id.button_show_share);
		tap(R.id.btn_share_weixin_friend);
		assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).contains(url(1018)));
		tap(R.id.button_setting);
		tap(R.id.button_collect);
		waitUntil("the added toast", () -> "添加收藏成功".equals(lastToast()));
		// The server is asked directly whether this openid has collected aid 1018; status 1 in the
		// answer means it has.
		assertTrue(post("op=collection&type=is&openid=reader-related&aid=1018", "").contains("\"status\":1"));
		// its own page 2
		bridge.loadNextPage();
		// The related article gets its own next page even though the list article had already run
		// out of pages.
		waitUntil("its page 2", () -> page().getLastLoadDataWithBaseURL().data.contains("每天添加糖摄入量最好控制在25克以内"));

		// a swipe goes on to the list's next article, whose comments the button opens
		swipe(300, 20);
		tap(R.id.textView_info_comment);
		assertEquals(text(R.id.textView_Title), ((Info) started().getSerializableExtra("info")).title);
	}

	/** A one-finger fling across the page, from x1 to x2. */
	private void swipe(float x1, float x2) {
		// The three events share one down time and are 10 ms apart at y 200; the move sits midway,
		// so x1 greater than x2 is a leftward fling.
		long t = SystemClock.uptimeMillis();
		web().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 200, 0));
		web().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, 200, 0));
		web().dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, 200, 0));
		idle();
	}

	@Test
	public void swipeLeftOpensTheNextArticleAndRightCloses() {
		open("感冒了该不该吃抗生素");
		afterLoadDelay();
		page().getWebChromeClient().onProgressChanged(web(), 100);
		// A leftward fling shows the next article of the list at once, while its URL loads only
		// after the usual delay.
		swipe(300, 20);
		assertEquals("久坐办公族的护腰指南", text(R.id.textView_Title));
		afterLoadDelay();
		assertEquals(url(1003), page().getLastLoadedUrl());

		// the last article of the list has no next
		ShadowToast.reset();
		// A fresh reader is built for the list's last article, which has no following article.
		tapRow("久坐办公族的护腰指南");
		swipe(300, 20);
		assertEquals(reader.getString(R.string.no_more), lastToast());
		assertFalse(reader.isFinishing());
		// A rightward fling closes the reader.
		swipe(20, 300);
		assertTrue(reader.isFinishing());
	}

	/** Two fingers: the first stays, the second moves to each x in turn. */
	private void pinch(float... xs) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[0].id = 0;
		props[1].id = 1;
		// Pointer 0 goes down at x 20 and stays there; only pointer 1 moves, so the gap between
		// fingers is x minus 20.
		web().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
		for (int i = 0; i < xs.length; i++) {
			MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			coords[0].x = 20;
			coords[0].y = 200;
			coords[1].x = xs[i];
			coords[1].y = 200;
			// The first step adds pointer 1, whose index is packed into the action's index bits;
			// every later step is a plain move of both pointers.
			int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
			// Two pointers with metaState, buttonState, deviceId, edgeFlags, source and flags all
			// zero and precisions of 1; for pinch(250, 240, 140) the gap goes 230, 220, 120, a
			// pinch in, and for pinch(120, 130, 250) it goes 100, 110, 230, a spread.
			web().dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * (i + 1), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		idle();
	}

	@Test
	public void fontSizeFromTheMenuAndByPinchIsKept() {
		open("早餐吃什么更营养");
		tap(R.id.button_setting);
		assertTrue(shown(R.id.include_menu_detail_frame));
		// The large button closes the menu and applies size 3; the tests show small as 1, medium
		// as 2 and large as 3.
		tap(R.id.button_font_large);
		assertFalse(shown(R.id.include_menu_detail_frame));
		assertEquals("javascript:doZoom(3)", page().getLastLoadedUrl());
		assertTrue(reader.findViewById(R.id.button_font_large).isSelected());
		assertFalse(reader.findViewById(R.id.button_font_small).isSelected());

		// pinching in goes one size down, spreading one size up
		pinch(250, 240, 140);
		// The toast names the size reached: one step down from large is medium.
		assertEquals(reader.getString(R.string.zoom_in_medium), lastToast());
		assertEquals("javascript:doZoom(2)", page().getLastLoadedUrl());
		assertTrue(reader.findViewById(R.id.button_font_medium).isSelected());
		assertFalse(reader.findViewById(R.id.button_font_large).isSelected());
		pinch(120, 130, 250);
		assertEquals(reader.getString(R.string.zoom_in_large), lastToast());
		assertEquals("javascript:doZoom(3)", page().getLastLoadedUrl());

		// the next article opens with the kept size
		tapRow("跑步前热身不能省");
		assertTrue(reader.findViewById(R.id.button_font_large).isSelected());
		tap(R.id.button_setting);
		tap(R.id.button_font_small);
		assertEquals("javascript:doZoom(1)", page().getLastLoadedUrl());
		assertTrue(reader.findViewById(R.id.button_font_small).isSelected());
	}

	@Test
	public void noImageAndNightModesShowTheirState() {
		open("秋冬季节如何预防流感");
		// The starting image and label state is recorded rather than assumed, and every check
		// compares against it.
		boolean blocked = web().getSettings().getBlockNetworkImage();
		String imageLabel = text(R.id.button_image_status);
		tap(R.id.button_setting);
		tap(R.id.button_image_status);
		assertFalse(shown(R.id.include_menu_detail_frame));
		assertEquals(!blocked, web().getSettings().getBlockNetworkImage());
		// Switching image blocking reloads the page once.
		assertEquals(1, page().getReloadInvocations());
		assertFalse(imageLabel.equals(text(R.id.button_image_status)));
		tap(R.id.button_setting);
		tap(R.id.button_image_status);
		assertEquals(blocked, web().getSettings().getBlockNetworkImage());
		assertEquals(imageLabel, text(R.id.button_image_status));

		// night mode dims the screen; the button then offers day mode
		String nightLabel = text(R.id.button_night_mode);
		// The window brightness before night mode is kept so the second toggle can be checked to
		// restore it exactly.
		float brightness = reader.getWindow().getAttributes().screenBrightness;
		tap(R.id.button_setting);
		tap(R.id.button_night_mode);
		assertFalse(nightLabel.equals(text(R.id.button_night_mode)));
		assertFalse(brightness == reader.getWindow().getAttributes().screenBrightness);
		tap(R.id.button_setting);
		tap(R.id.button_night_mode);
		assertEquals(nightLabel, text(R.id.button_night_mode));
		assertEquals(brightness, reader.getWindow().getAttributes().screenBrightness, 0);
	}

	@Test
	public void sharePanelAndPopupShare() {
		open("眼睛干涩怎么办");
		tap(R.id.button_show_share);
		assertTrue(shown(R.id.include_share_frame));
		// Earlier toasts are cleared so the success toast seen next comes from this share.
		ShadowToast.reset();
		tap(R.id.btn_share_weixin_friend);
		assertFalse(shown(R.id.include_share_frame));
		Intent send = started();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text carries this article's link, 1010.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url(1010)));
		assertEquals("分享成功", lastToast());
		tap(R.id.button_show_share);
		tap(R.id.button_close_share);
		assertFalse(shown(R.id.include_share_frame));

		// the more button's popup: share hands the title and link to the system
		tap(R.id.button_home);
		assertTrue(reader.findViewById(R.id.button_home).isSelected());
		// The popup is fetched from the application shadow, since it is not part of the reader's
		// own view tree.
		PopupWindow popup = shadowOf(reader.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.button_share_to).performClick();
		idle();
		assertFalse(popup.isShowing());
		assertFalse(reader.findViewById(R.id.button_home).isSelected());
		String text = started().getStringExtra(Intent.EXTRA_TEXT);
		// The popup's share text starts with the app's share content and then holds the title, a
		// space and the link.
		assertTrue(text, text.startsWith(reader.getString(R.string.app_share_content)) && text.contains("眼睛干涩怎么办 " + url(1010)));
	}

	@Test
	public void commentCountAndTheCommentButtons() throws Exception {
		// The server is started before the direct posts below are sent.
		AppTestSupport.startServer();
		// Using System.nanoTime() as the content makes each added comment distinct.
		post("op=comment&type=add", "openid=reader-test&username=r&aid=1011&content=" + System.nanoTime());
		// Every non-digit is stripped from the count reply, leaving the number the comment button
		// should show.
		String count = post("op=comment&type=count&aid=1011", "").replaceAll("\\D", "");
		open("吃坚果的正确方式");
		// The count arrives asynchronously after the reader opens.
		waitUntil("the comment count", () -> count.equals(text(R.id.textView_info_comment)));

		tap(R.id.textView_info_comment);
		Intent comments = started();
		assertEquals(ControllerActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(303, comments.getIntExtra("FRAGMENT_KEY", 0));
		assertEquals("吃坚果的正确方式", ((Info) comments.getSerializableExtra("info")).title);
		tap(R.id.button_related_info);
		Intent write = started();
		assertEquals(300, write.getIntExtra("FRAGMENT_KEY", 0));
		assertEquals("吃坚果的正确方式", ((Info) write.getSerializableExtra("info")).title);
	}

	@Test
	public void backAndExitClose() {
		open("夏天吹空调的健康提醒");
		// Back closes the open menu first
		tap(R.id.button_setting);
		// While the menu is open, Back only closes it and the reader stays.
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(shown(R.id.include_menu_detail_frame));
		assertFalse(reader.isFinishing());
		tap(R.id.button_back);
		assertTrue(reader.isFinishing());
		// The previous reader is finishing, so a new one is built before the next close button is
		// tried.
		tapRow("夏天吹空调的健康提醒");
		tap(R.id.ImageView_Back);
		assertTrue(reader.isFinishing());
		tapRow("夏天吹空调的健康提醒");
		tap(R.id.button_exit);
		assertTrue(reader.isFinishing());
	}

	@Test
	public void recreationKeepsTheArticle() {
		open("科学减肥不反弹");
		afterLoadDelay();
		// The swipe makes the next list article current, so the check below can tell it from the
		// article in the launch intent.
		swipe(300, 20);
		// recreate rebuilds the activity; controller.get() now returns the new instance, so the
		// field is reassigned.
		controller.recreate();
		reader = controller.get();
		assertFalse(reader.isFinishing());
		// The rebuilt reader shows the article it had swiped to, not the one in the intent it was
		// started with.
		assertEquals("夏天吹空调的健康提醒", text(R.id.textView_Title));
		afterLoadDelay();
		assertEquals(url(1012), page().getLastLoadedUrl());
	}
}
