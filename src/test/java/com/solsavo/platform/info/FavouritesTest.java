package com.solsavo.platform.info;

import static com.solsavo.platform.info.AppTestSupport.findVisible;
import static com.solsavo.platform.info.AppTestSupport.lastToast;
import static com.solsavo.platform.info.AppTestSupport.next;
import static com.solsavo.platform.info.AppTestSupport.screenText;
import static com.solsavo.platform.info.AppTestSupport.rowWith;
import static com.solsavo.platform.info.CommentsTest.serve;
import static com.solsavo.platform.info.CommentsTest.text;
import static com.solsavo.platform.info.CommentsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Favourites of the user the QQ stand-in signs in: the reader's collect state and toggles, and my
 * center's "my posts" list with its edit mode. Each test sets the favourites it relies on first.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	/** The openid of the QQ stand-in's user. */
	private static final String OPENID = "0A1B2C3D4E5F60718293A4B5C6D7E8F9";

	@Test
	public void readerShowsTheFavouriteStateOnOpening() {
		favourite(1014, true);
		MainActivity main = signedInApp();
		InfoDetailActivity reader = openRow(main, "老人防跌倒的五个细节");
		TextView collect = (TextView) reader.findViewById(R.id.button_collect);
		waitFor("the collect state", () -> "已收藏".equals(collect.getText().toString()));
	}

	@Test
	public void collectButtonPopupAndSharePanelAddAndRemove() {
		favourite(1023, false);
		SharedPerferencesHelper.setLoginUser(null);
		MainActivity main = AppTestSupport.startApp();
		InfoDetailActivity reader = openRow(main, "喝粥养胃有讲究");
		TextView collect = (TextView) reader.findViewById(R.id.button_collect);

		// Signed out: the tap signs in first (QQ stand-in) and adds nothing.
		reader.findViewById(R.id.button_setting).performClick();
		collect.performClick();
		assertTrue(AppContent.getInstance().isLogin());
		assertFalse(isFavourite(1023));

		reader.findViewById(R.id.button_setting).performClick();
		collect.performClick();
		waitFor("the added toast", () -> "添加收藏成功".equals(lastToast()));
		assertEquals("已收藏", collect.getText().toString());
		assertTrue(isFavourite(1023));

		// The popup's entry follows the state and removes it.
		reader.findViewById(R.id.button_home).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		TextView entry = (TextView) popup.getContentView().findViewById(R.id.button_collection);
		assertEquals("取消收藏", entry.getText().toString());
		entry.performClick();
		waitFor("the removed toast", () -> "删除收藏成功".equals(lastToast()));
		assertFalse(popup.isShowing());
		assertEquals("收藏", collect.getText().toString());
		assertFalse(isFavourite(1023));

		// The share panel's collection button adds it again.
		reader.findViewById(R.id.button_show_share).performClick();
		findVisible(reader.getWindow().getDecorView(), R.id.btn_share_collection).performClick();
		waitFor("the added toast", () -> "添加收藏成功".equals(lastToast()));
		assertEquals("已收藏", collect.getText().toString());
		assertTrue(isFavourite(1023));
	}

	@Test
	public void myPostsListsTheFavouritesAndOpensTheReader() {
		favourite(1001, true);
		favourite(1002, true);
		ControllerActivity posts = openMyPosts();
		View screen = posts.getWindow().getDecorView();
		waitFor("the favourites", () -> screenText(screen).contains("春季养生从早睡早起开始") && screenText(screen).contains("每天喝多少水才合适"));
		rowWith(screen, "每天喝多少水才合适").performClick();
		InfoDetailActivity reader = next(posts, InfoDetailActivity.class);
		assertEquals("每天喝多少水才合适", text(reader.getWindow().getDecorView(), R.id.textView_Title));
	}

	@Test
	public void editModeSelectsCancelsAndDeletesThenReloads() {
		favourite(1003, true);
		favourite(1004, true);
		favourite(1005, true);
		ControllerActivity posts = openMyPosts();
		View screen = posts.getWindow().getDecorView();
		waitFor("the favourites", () -> screenText(screen).contains("感冒了该不该吃抗生素"));
		assertNull(findVisible(screen, R.id.sbx_collection));

		findVisible(screen, R.id.edit).performClick();
		idle();
		findVisible(screen, R.id.edit_delete).performClick();
		assertEquals("请选择要删除的文章收藏", lastToast());

		// the list's end is the last page, which stops loading further pages
		PullToRefreshListView list = (PullToRefreshListView) findVisible(screen, R.id.pullrefresh_list);
		InfoListsTest.scrollToEnd(list);
		waitFor("the last-page toast", () -> "已经到最后一页了！ ".equals(lastToast()));
		list.getRefreshableView().setSelection(0);
		idle();
		findVisible(rowWith(screen, "感冒了该不该吃抗生素"), R.id.sbx_collection).performClick();
		findVisible(screen, R.id.edit_delete).performClick();
		waitFor("the reloaded list", () -> "删除收藏成功".equals(lastToast())
				&& !screenText(screen).contains("感冒了该不该吃抗生素") && screenText(screen).contains("高血压患者的饮食要点"));
		// reloaded from its first page, the list loads further pages again
		assertEquals(Mode.BOTH, list.getMode());
		assertTrue(screenText(screen).contains("久坐办公族的护腰指南"));
		assertFalse(isFavourite(1004));
		assertTrue(isFavourite(1003) && isFavourite(1005));
		assertNull(findVisible(screen, R.id.sbx_collection));

		findVisible(screen, R.id.edit).performClick();
		idle();
		findVisible(screen, R.id.edit_select_all).performClick();
		idle();
		assertTrue(((CheckBox) findVisible(rowWith(screen, "高血压患者的饮食要点"), R.id.sbx_collection)).isChecked());
		assertTrue(((CheckBox) findVisible(rowWith(screen, "久坐办公族的护腰指南"), R.id.sbx_collection)).isChecked());
		findVisible(screen, R.id.edit_cancel).performClick();
		idle();
		assertNull(findVisible(screen, R.id.sbx_collection));
		assertTrue(findVisible(screen, R.id.edit).isShown());
	}

	@Test
	@Config(qualifiers = "h320dp") // a short screen: the rows scroll out and are reused
	public void editModeKeepsTheCheckedRowWhileTheListScrolls() {
		for (long aid = 1006; aid <= 1012; aid++) {
			favourite(aid, true);
		}
		ControllerActivity posts = openMyPosts();
		View screen = posts.getWindow().getDecorView();
		waitFor("the favourites", () -> rowWith(screen, "夏天吹空调的健康提醒") != null);
		findVisible(screen, R.id.edit).performClick();
		idle();
		findVisible(rowWith(screen, "夏天吹空调的健康提醒"), R.id.sbx_collection).performClick();
		// the checked row's view shows other favourites while the list scrolls down and back
		ListView rows = (ListView) rowWith(screen, "夏天吹空调的健康提醒").getParent();
		rows.scrollListBy(600);
		idle();
		rows.scrollListBy(-600);
		idle();
		assertTrue(((CheckBox) findVisible(rowWith(screen, "夏天吹空调的健康提醒"), R.id.sbx_collection)).isChecked());
		findVisible(screen, R.id.edit_delete).performClick();
		waitFor("the deleted favourite", () -> "删除收藏成功".equals(lastToast()));
		assertFalse(isFavourite(1012));
		assertTrue(isFavourite(1011) && isFavourite(1006));
	}

	/** Lets the list lay out its rows after a tap. */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app signed out and signs in from my center's avatar. */
	private static MainActivity signedInApp() {
		SharedPerferencesHelper.setLoginUser(null);
		MainActivity main = AppTestSupport.startApp();
		View screen = main.getWindow().getDecorView();
		main.findViewById(R.id.tl_tab_my_center).performClick();
		waitFor("my center", () -> findVisible(screen, R.id.avatar) != null);
		findVisible(screen, R.id.avatar).performClick();
		waitFor("the signed-in name", () -> screenText(screen).contains("QQ测试用户"));
		return main;
	}

	/** Signs in from my center and taps "my posts". */
	private static ControllerActivity openMyPosts() {
		MainActivity main = signedInApp();
		findVisible(main.getWindow().getDecorView(), R.id.item_my_posts).performClick();
		return next(main, ControllerActivity.class);
	}

	/** Goes to the info tab and taps the row holding the title. */
	private static InfoDetailActivity openRow(MainActivity main, String title) {
		View screen = main.getWindow().getDecorView();
		main.findViewById(R.id.tl_tab_information).performClick();
		waitFor("the row " + title, () -> rowWith(screen, title) != null);
		rowWith(screen, title).performClick();
		return next(main, InfoDetailActivity.class);
	}

	/** Makes the server hold the article as the user's newest favourite, or not at all. */
	private static void favourite(long aid, boolean on) {
		serve("op=collection&type=del", "openid=" + OPENID + "&aid=" + aid);
		if (on) {
			serve("op=collection&type=add", "openid=" + OPENID + "&aid=" + aid);
		}
	}

	private static boolean isFavourite(long aid) {
		return serve("op=collection&type=is&openid=" + OPENID + "&aid=" + aid, "").contains("\"status\":1");
	}
}
