/*
 * Covers the search screen and the channel manager, both opened in ControllerActivity and told
 * apart by the FRAGMENT_KEY extra, starting from the info tab once the server's channels are on
 * screen. Helpers find views by id only when visible, tap and then idle the main looper, and read
 * views back as newline-separated text, so most checks compare whole strings. Stored hot words and
 * stored channels are also read straight from the SQLite and shared-preferences helpers. The
 * manager's result is handed back to the main screen by hand so the info tab's response can be
 * checked.
 */
package com.solsavo.platform.info;

import static com.solsavo.platform.info.AppTestSupport.findVisible;
import static com.solsavo.platform.info.AppTestSupport.lastToast;
import static com.solsavo.platform.info.AppTestSupport.next;
import static com.solsavo.platform.info.AppTestSupport.screenText;
import static com.solsavo.platform.info.AppTestSupport.startApp;
import static com.solsavo.platform.info.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Search with hot words (key 100) and the channel manager (key 101), from the info tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * A new main screen is started before each test.
	 */
	private MainActivity main;

	@Before
	public void startOnTheInfoTab() {
		main = startApp();
		// the server's channels (and the hot words they bring) have arrived
		waitUntil("the channels", () -> screenText(main.getWindow().getDecorView()).contains("心理健康"));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(Activity activity, int id) {
		findVisible(activity.getWindow().getDecorView(), id).performClick();
		idle();
	}

	/** Taps the cell with this text in a grid or list. */
	private static void tapItem(AdapterView<?> grid, String text) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Matching text plus newline tests the cell's whole first line, so "全部" does not match
			// a cell that starts "全部频道".
			if (screenText(grid.getChildAt(i)).startsWith(text + "\n")) {
				// The adapter position is the child index offset by the first visible position;
				// only children on screen are searched.
				grid.performItemClick(grid.getChildAt(i), grid.getFirstVisiblePosition() + i, 0);
				idle();
				return;
			}
		}
		// On a miss the grid's whole text goes into the failure message.
		throw new AssertionError("no " + text + " in\n" + screenText(grid));
	}

	private static String shown(Activity activity, int id) {
		View view = findVisible(activity.getWindow().getDecorView(), id);
		// A view that is not visible reads as an empty string, so absent views compare as "".
		return view == null ? "" : screenText(view);
	}

	private ControllerActivity openSearch() {
		tap(main, R.id.iv_add);
		ControllerActivity search = next(main, ControllerActivity.class);
		// Key 100 is the search screen.
		assertEquals(100, search.getIntent().getIntExtra("FRAGMENT_KEY", 0));
		return search;
	}

	private static void type(Activity search, String text) {
		((EditText) findVisible(search.getWindow().getDecorView(), R.id.search_input)).setText(text);
		idle();
	}

	@Test
	public void typingShowsHotWordsAndOneSearchesAtOnce() {
		ControllerActivity search = openSearch();
		// stored hot words that start with the text (the channels brought 睡眠); the server isn't asked
		type(search, "睡");
		assertEquals("睡眠\n", shown(search, R.id.grid));
		// none stored: the server's, which are then stored
		type(search, "早餐");
		// The server's hot words arrive asynchronously, so the grid is polled.
		waitUntil("the server's hot words", () -> shown(search, R.id.grid).equals("早餐吃什么更营养\n"));
		// A prefix query on the stored hot words now returns the server's word, which shows it was
		// saved.
		assertEquals("早餐吃什么更营养", AppContent.getInstance().getSqLiteHelper().queryHotWords("早").get(0).toString());

		// a hot word searches at once
		tapItem((AdapterView<?>) findVisible(search.getWindow().getDecorView(), R.id.grid), "早餐吃什么更营养");
		waitUntil("the results", () -> shown(search, R.id.pullrefresh_list).startsWith("早餐吃什么更营养\n主食、蛋白质、蔬果搭配的早餐能提供上午所需能量。\n"));
		// A hot-word search hides the hot-word bar, and findVisible returns null for it.
		assertNull(findVisible(search.getWindow().getDecorView(), R.id.sub_search_bar));

		// a result opens the reader
		ListView results = ((PullToRefreshListView) findVisible(search.getWindow().getDecorView(), R.id.pullrefresh_list)).getRefreshableView();
		// Header views of the pull-to-refresh list come first, so the first result sits at the
		// header count.
		results.getChildAt(results.getHeaderViewsCount()).performClick();
		InfoDetailActivity reader = next(search, InfoDetailActivity.class);
		assertEquals("早餐吃什么更营养", ((Info) reader.getIntent().getSerializableExtra("info")).title);
	}

	@Test
	public void searchTakesTheChannelFromThePopupAndNeedsAKeyword() {
		ControllerActivity search = openSearch();
		tap(search, R.id.search_btn);
		// An empty keyword gives only a toast.
		assertEquals("请输入搜索关键词", lastToast());

		// the popup: row 0 is all channels, then the stored channels
		assertEquals("全部频道\n", shown(search, R.id.channel_btn));
		tap(search, R.id.channel_btn);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> rows = (AdapterView<?>) popup.getContentView().findViewById(R.id.grid);
		// The popup lists every stored channel in stored order, including the one not selected,
		// after the all-channels row.
		assertEquals("全部\n首页\n养生资讯\n女性健康\n运动健身\n心理健康\n母婴育儿\n", screenText(rows));
		tapItem(rows, "女性健康");
		assertFalse(popup.isShowing());
		assertEquals("女性健康\n", shown(search, R.id.channel_btn));
		type(search, "运动");
		// Typing brings up the hot-word bar; the search waits until it shows.
		waitUntil("the hot words", () -> findVisible(search.getWindow().getDecorView(), R.id.sub_search_bar) != null);
		tap(search, R.id.search_btn);
		waitUntil("the channel's results", () -> shown(search, R.id.pullrefresh_list).startsWith("孕期运动安全吗\n"));
		// A result from another channel must not appear once the channel is narrowed.
		assertFalse(shown(search, R.id.pullrefresh_list), shown(search, R.id.pullrefresh_list).contains("游泳是最护关节的运动"));

		// row 0: all channels again
		tap(search, R.id.channel_btn);
		tapItem((AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid), "全部");
		assertEquals("全部频道\n", shown(search, R.id.channel_btn));
		tap(search, R.id.search_btn);
		waitUntil("all channels' results", () -> shown(search, R.id.pullrefresh_list).startsWith("游泳是最护关节的运动\n"));

		// one page only: a pull up at its end shows the last-page toast
		InfoListsTest.pull(findVisible(search.getWindow().getDecorView(), R.id.pullrefresh_list), -450);
		// The toast text includes its trailing space and must match exactly.
		waitUntil("the last-page toast", () -> "已经到最后一页了！ ".equals(lastToast()));
	}

	@Test
	public void aWordFromTheSubscriptionTabSearchesAtOnce() {
		tap(main, R.id.tl_tab_subscription);
		((EditText) findVisible(main.getWindow().getDecorView(), R.id.input_wrap)).setText("坚果");
		tap(main, R.id.button_search);
		ControllerActivity search = next(main, ControllerActivity.class);
		// the results and their comment counts show, no hot words over them
		waitUntil("the results", () -> shown(search, R.id.pullrefresh_list).matches("吃坚果的正确方式\n坚果营养丰富，但热量较高，每天一小把即可。\n\\d+\n"));
		assertNull(findVisible(search.getWindow().getDecorView(), R.id.sub_search_bar));
		assertEquals("坚果", ((TextView) findVisible(search.getWindow().getDecorView(), R.id.search_input)).getText().toString());
		// the keyboard types into the field again
		assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) findVisible(search.getWindow().getDecorView(), R.id.search_input)).getInputType() & InputType.TYPE_MASK_CLASS);
	}

	@Test
	public void typingWhileASearchIsOnItsWayLetsItFinish() {
		ControllerActivity search = openSearch();
		type(search, "坚果");
		// This click is not followed by idle, so the hot-word lookup below starts before the
		// search's answer arrives.
		findVisible(search.getWindow().getDecorView(), R.id.search_btn).performClick();
		// before its answer, a word that no stored hot word holds asks the server for hot words
		type(search, "护腰");
		waitUntil("the first search's results", () -> shown(search, R.id.pullrefresh_list).startsWith("吃坚果的正确方式\n"));
		tap(search, R.id.search_btn);
		// A second search after that still brings its own results.
		waitUntil("the new results", () -> shown(search, R.id.pullrefresh_list).startsWith("久坐办公族的护腰指南\n"));
	}

	private static List<String> storedChannels() {
		List<String> names = new ArrayList<String>();
		for (InfoChannel channel : SharedPerferencesHelper.getNavInfoChannel().infoChannels) {
			// A "+" marks a selected channel; names keep their stored order, so the list reads
			// like "[首页+, ..., 养生资讯]".
			names.add(channel.channelName + (channel.selectedFlag ? "+" : ""));
		}
		return names;
	}

	/** Opens the channel manager from the info tab's edit button. */
	private ControllerActivity openManager() {
		tap(main, R.id.iv_edit);
		ControllerActivity manager = next(main, ControllerActivity.class);
		// Key 101 is the channel manager.
		assertEquals(101, manager.getIntent().getIntExtra("FRAGMENT_KEY", 0));
		return manager;
	}

	/** The manager's result reaches the info tab. */
	private void backToTheInfoTab(ControllerActivity manager) {
		assertTrue(manager.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
		// The manager's own intent stands in for the request, and its result intent carries the
		// refresh and selected extras the main screen reads.
		shadowOf(main).receiveResult(manager.getIntent(), Activity.RESULT_OK, shadowOf(manager).getResultIntent());
		idle();
	}

	private String tabs() {
		return shown(main, R.id.info_category_tabs);
	}

	private String selectedTab() {
		// Child 0 of the tab view is the strip holding one TextView per tab; the first selected
		// one is returned, or null if none is.
		ViewGroup strip = (ViewGroup) ((ViewGroup) findVisible(main.getWindow().getDecorView(), R.id.info_category_tabs)).getChildAt(0);
		for (int i = 0; i < strip.getChildCount(); i++) {
			if (strip.getChildAt(i).isSelected()) {
				return ((TextView) strip.getChildAt(i)).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void channelManagerMovesChannelsAndTheInfoTabFollows() {
		ControllerActivity manager = openManager();
		AdapterView<?> selected = (AdapterView<?>) findVisible(manager.getWindow().getDecorView(), R.id.gv_selected);
		AdapterView<?> others = (AdapterView<?>) findVisible(manager.getWindow().getDecorView(), R.id.gv_unselected);
		assertEquals("首页\n养生资讯\n女性健康\n运动健身\n心理健康\n", screenText(selected));
		// At first five channels are selected and one is not.
		assertEquals("母婴育儿\n", screenText(others));

		// edit mode: taps move channels; the first stays, five at least
		tap(manager, R.id.tv_edit);
		assertEquals("完成编辑\n", shown(manager, R.id.tv_edit));
		// Adding 母婴育儿 makes six selected, so 养生资讯 can go, but removing 女性健康 next would leave four,
		// which is refused with a toast.
		tapItem(others, "母婴育儿");
		tapItem(selected, "养生资讯");
		tapItem(selected, "女性健康");
		assertEquals("至少保留5个频道", lastToast());
		// 首页 is first and stays put in edit mode.
		tapItem(selected, "首页");
		assertEquals("首页\n女性健康\n运动健身\n心理健康\n母婴育儿\n", screenText(selected));
		assertEquals("养生资讯\n", screenText(others));
		assertFalse(manager.isFinishing());

		// done: the order is saved and the info tab rebuilds its tabs
		tap(manager, R.id.tv_edit);
		tap(manager, R.id.tv_done);
		assertTrue(shadowOf(manager).getResultIntent().getBooleanExtra("refresh", false));
		// Selected channels are stored first in their new order, and the removed one follows
		// unmarked.
		assertEquals("[首页+, 女性健康+, 运动健身+, 心理健康+, 母婴育儿+, 养生资讯]", storedChannels().toString());
		backToTheInfoTab(manager);
		assertEquals("首页\n女性健康\n运动健身\n心理健康\n母婴育儿\n", tabs());
		assertEquals("首页", selectedTab());

		// outside edit mode a tap returns the channel: another one gets a tab and is shown
		manager = openManager();
		tapItem((AdapterView<?>) findVisible(manager.getWindow().getDecorView(), R.id.gv_unselected), "养生资讯");
		// Outside edit mode, a tap on an unselected channel finishes at once with selected set to
		// false; the tab is added last and shown.
		assertFalse(shadowOf(manager).getResultIntent().getBooleanExtra("selected", true));
		backToTheInfoTab(manager);
		assertEquals("首页\n女性健康\n运动健身\n心理健康\n母婴育儿\n养生资讯\n", tabs());
		assertEquals("养生资讯", selectedTab());
		waitUntil("its list", () -> screenText(main.getWindow().getDecorView()).contains("按摩足三里的好处"));

		// a selected one is switched to
		manager = openManager();
		tapItem((AdapterView<?>) findVisible(manager.getWindow().getDecorView(), R.id.gv_selected), "运动健身");
		// A channel that is already selected comes back with selected true, and the tabs stay as
		// they are while that one is shown.
		assertTrue(shadowOf(manager).getResultIntent().getBooleanExtra("selected", false));
		backToTheInfoTab(manager);
		assertEquals("首页\n女性健康\n运动健身\n心理健康\n母婴育儿\n养生资讯\n", tabs());
		assertEquals("运动健身", selectedTab());
	}
}
