/*
 * Robolectric tests of an article's comments, driven as a user would from the info tab into the
 * reader and on to the comment screens. Each test seeds the server over plain HTTP through serve
 * and postComment, using its own article and openid. It then starts the app through AppTestSupport
 * and finds rows by their shown text. Lists and answers arrive after the taps, so every check on
 * screen content goes through waitFor, which advances the main looper until the condition holds.
 * serve, text and waitFor are package-visible so other tests reuse them.
 */
package com.solsavo.platform.info;

import static com.solsavo.platform.info.AppTestSupport.findVisible;
import static com.solsavo.platform.info.AppTestSupport.lastToast;
import static com.solsavo.platform.info.AppTestSupport.next;
import static com.solsavo.platform.info.AppTestSupport.rowWith;
import static com.solsavo.platform.info.AppTestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Comments of an article, from the reader opened on a row of the info tab: count, list, write,
 * reply, reply list and praise. Each test uses its own comments (other users' comments are posted
 * to the server first).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
	@Test
	public void countShowsOnTheRowAndInTheReader() {
		postComment(1019, "u_count", "小张", "数一数这条");
		postComment(1019, "u_count", "小张", "再数一数这条");
		// The expected count is the server's own answer with every non-digit removed, so it holds
		// however many comments article 1019 already has; an answer whose only digits are 7 gives
		// "7".
		String count = serve("op=comment&type=count&aid=1019", "").replaceAll("\\D", "");

		MainActivity main = AppTestSupport.startApp();
		View screen = main.getWindow().getDecorView();
		// Waits for the row and its count together, since the row can exist before its count is
		// bound; the row shows the count in home_page_info_date.
		waitFor("the row's count", () -> rowWith(screen, "体检报告怎么看") != null
				&& count.equals(text(rowWith(screen, "体检报告怎么看"), R.id.home_page_info_date)));
		rowWith(screen, "体检报告怎么看").performClick();
		InfoDetailActivity reader = next(main, InfoDetailActivity.class);
		waitFor("the reader's count", () -> count.equals(text(reader.getWindow().getDecorView(), R.id.textView_info_comment)));
	}

	@Test
	public void pullDownBringsNewerCommentsAndKeepsTheShownOnes() {
		postComment(1014, "u_list", "小王", "第一条评论");
		postComment(1014, "u_list", "小王", "第二条评论");
		ControllerActivity list = openComments(openReader("老人防跌倒的五个细节"));
		View screen = list.getWindow().getDecorView();
		waitFor("the comments", () -> screenText(screen).contains("第二条评论") && screenText(screen).contains("第一条评论"));
		assertTrue(screenText(screen).contains("小王"));

		// Posted after the first two are on screen, so only a refresh can bring it in.
		postComment(1014, "u_list", "小王", "第三条评论");
		pullDown(findVisible(screen, R.id.pullrefresh_list));
		waitFor("the newer comment", () -> screenText(screen).contains("第三条评论"));
		assertTrue(screenText(screen).contains("第二条评论"));
		assertTrue(screenText(screen).contains("第一条评论"));
	}

	@Test
	public void writingAsksForTextAndSignInThenPostsTheComment() {
		// Signed out, so the first send takes the sign-in path.
		SharedPerferencesHelper.setLoginUser(null);
		InfoDetailActivity reader = openReader("喝粥养胃有讲究");
		reader.findViewById(R.id.button_related_info).performClick();
		ControllerActivity writer = next(reader, ControllerActivity.class);
		View screen = writer.getWindow().getDecorView();
		assertEquals("发表评论", text(screen, R.id.title));

		findVisible(screen, R.id.comment_add_send).performClick();
		assertEquals("请输入评论", lastToast());

		((EditText) findVisible(screen, R.id.comment_add_edit)).setText("粥要煮得稠一点&米:水=1:8");
		// Signed out: sending signs in first (through the QQ stand-in) and posts nothing.
		findVisible(screen, R.id.comment_add_send).performClick();
		// Checked straight after the click with no looper idling, so sign-in completes within the
		// click while the writer stays open.
		assertTrue(AppContent.getInstance().isLogin());
		assertFalse(writer.isFinishing());

		findVisible(screen, R.id.comment_add_send).performClick();
		// The toast depends on the server's answer, so it is waited for; the writer has finished
		// by then.
		waitFor("the server's answer", () -> "评论成功".equals(lastToast()));
		assertTrue(writer.isFinishing());

		ControllerActivity list = openComments(reader);
		// The text holds & and =, which would split a raw form body; finding it whole in the list
		// shows it reached the server intact, under the signed-in user's name.
		waitFor("the new comment", () -> screenText(list.getWindow().getDecorView()).contains("粥要煮得稠一点&米:水=1:8"));
		assertTrue(screenText(list.getWindow().getDecorView()).contains("QQ测试用户"));
	}

	@Test
	public void replyGoesToTheCommentAndShowsInItsReplies() {
		SharedPerferencesHelper.setLoginUser(null);
		postComment(1022, "u_reply", "小李", "等你回复");
		InfoDetailActivity reader = openReader("按摩足三里的好处");
		ControllerActivity list = openComments(reader);
		View screen = list.getWindow().getDecorView();
		waitFor("the comment", () -> rowWith(screen, "等你回复") != null);
		View replyCount = findVisible(rowWith(screen, "等你回复"), R.id.reply);
		assertEquals("0", ((TextView) replyCount).getText().toString());

		// Signed out: the tap signs in first and opens nothing.
		replyCount.performClick();
		assertTrue(AppContent.getInstance().isLogin());
		// The signed-out tap signs in without starting the reply writer; the second tap below
		// opens it.
		assertNull(shadowOf(list).getNextStartedActivity());

		replyCount.performClick();
		ControllerActivity writer = next(list, ControllerActivity.class);
		View form = writer.getWindow().getDecorView();
		assertEquals("回复评论", text(form, R.id.title));
		// The hint names the author of the comment being answered.
		assertEquals("回复小李：", ((EditText) findVisible(form, R.id.comment_add_edit)).getHint().toString());
		((EditText) findVisible(form, R.id.comment_add_edit)).setText("按揉时要有酸胀感");
		findVisible(form, R.id.comment_add_send).performClick();
		waitFor("the server's answer", () -> "回复成功".equals(lastToast()));
		assertTrue(writer.isFinishing());

		// A fresh list from the same reader, so the reply is loaded from the server.
		View again = openComments(reader).getWindow().getDecorView();
		waitFor("the reply under the comment", () -> rowWith(again, "等你回复") != null
				&& screenText(rowWith(again, "等你回复")).contains("按揉时要有酸胀感"));
		assertEquals("1", text(rowWith(again, "等你回复"), R.id.reply));
		// The row's reply1 line carries "回复了 小李", the name of the comment's author.
		assertTrue(text(rowWith(again, "等你回复"), R.id.reply1).contains("回复了 小李"));
	}

	@Test
	public void replyListShowsAllRepliesAndOpensTheReplyWriter() {
		long cid = postComment(1022, "u_replies", "小赵", "三条回复的评论");
		// Three replies from different users, posted directly with the comment's id and numbered 1
		// to 3 in posting order.
		for (int i = 1; i <= 3; i++) {
			serve("op=comment&type=reply&cid=" + cid, "openid=u_r" + i + "&username=网友" + i + "&gender=男&avatar=&content=回复第" + i + "条");
		}
		ControllerActivity list = openComments(openReader("按摩足三里的好处"));
		View screen = list.getWindow().getDecorView();
		waitFor("the comment", () -> rowWith(screen, "三条回复的评论") != null);
		// The row shows two of the three replies.
		String row = screenText(rowWith(screen, "三条回复的评论"));
		assertTrue(row.contains("回复第1条") && row.contains("回复第2条"));
		assertFalse(row.contains("回复第3条"));

		// Tapping the row itself opens the full reply list, whose screen shows 评论回复.
		rowWith(screen, "三条回复的评论").performClick();
		ControllerActivity replies = next(list, ControllerActivity.class);
		View all = replies.getWindow().getDecorView();
		waitFor("all replies", () -> screenText(all).contains("回复第3条"));
		assertTrue(screenText(all).contains("评论回复") && screenText(all).contains("回复第1条") && screenText(all).contains("网友2"));

		findVisible(all, R.id.r_action_btn).performClick();
		ControllerActivity writer = next(replies, ControllerActivity.class);
		assertEquals("回复评论", text(writer.getWindow().getDecorView(), R.id.title));
	}

	@Test
	public void praiseShowsTheServersCount() {
		postComment(1019, "u_ding", "小孙", "顶一下这条");
		ControllerActivity list = openComments(openReader("体检报告怎么看"));
		View screen = list.getWindow().getDecorView();
		waitFor("the comment", () -> rowWith(screen, "顶一下这条") != null);
		// A fresh comment starts at 0. Each tap shows the count the server answers, so a second
		// tap raises it to 2 rather than undoing the first.
		assertEquals("0", text(rowWith(screen, "顶一下这条"), R.id.ding));

		findVisible(rowWith(screen, "顶一下这条"), R.id.ding).performClick();
		waitFor("the new count", () -> "1".equals(text(rowWith(screen, "顶一下这条"), R.id.ding)));
		findVisible(rowWith(screen, "顶一下这条"), R.id.ding).performClick();
		waitFor("the new count", () -> "2".equals(text(rowWith(screen, "顶一下这条"), R.id.ding)));
	}

	@Test
	@Config(qualifiers = "de") // a locale that writes decimals with a comma
	public void commentTimesShowInAnyLocale() {
		postComment(1014, "u_time", "小周", "刚刚写的评论");
		ControllerActivity list = openComments(openReader("老人防跌倒的五个细节"));
		View screen = list.getWindow().getDecorView();
		waitFor("the comment", () -> rowWith(screen, "刚刚写的评论") != null);
		// Expects 约, whole digits, 秒 or 分钟, then 前: "约3分钟前" passes, while a comma decimal such as
		// "约1,5分钟前" would fail.
		assertTrue(text(rowWith(screen, "刚刚写的评论"), R.id.commentDate).matches("约\\d+(秒|分钟)前"));
	}

	/** Starts the app and taps the info tab's row holding the title. */
	private static InfoDetailActivity openReader(String title) {
		MainActivity main = AppTestSupport.startApp();
		View screen = main.getWindow().getDecorView();
		// Rows are bound some time after the app starts, so the row is waited for before the tap.
		waitFor("the row " + title, () -> rowWith(screen, title) != null);
		rowWith(screen, title).performClick();
		return next(main, InfoDetailActivity.class);
	}

	/** Taps the reader's comment count, which opens the comment list. */
	private static ControllerActivity openComments(InfoDetailActivity reader) {
		reader.findViewById(R.id.textView_info_comment).performClick();
		// next fails the test unless the tap started ControllerActivity.
		return next(reader, ControllerActivity.class);
	}

	/** Posts another user's comment to the server; returns its id. */
	private static long postComment(long aid, String openid, String name, String content) {
		// Values go into the form body unencoded, so callers pass names and text without & or =.
		serve("op=comment&type=add", "openid=" + openid + "&username=" + name + "&gender=女&avatar=&aid=" + aid + "&content=" + content);
		String list = serve("op=comment&type=list&aid=" + aid + "&size=1&baseid=0", "");
		// Takes the first "id" in the answer. From baseid 0 with size 1 the list holds one
		// comment, taken to be the one just posted; an answer holding "id":42 first gives 42.
		return Long.parseLong(list.replaceAll("(?s).*?\"id\":(\\d+).*", "$1"));
	}

	/** Asks the replacement server directly (POST with a raw form body); returns the answer. */
	static String serve(String query, String body) {
		// Starts the shared server if needed, so seeding works before any app start.
		AppTestSupport.startServer();
		try {
			HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("test.port", 18080)
					+ "/api.php?" + query).openConnection();
			// Output makes HttpURLConnection send a POST, even when the body is empty.
			http.setDoOutput(true);
			try (OutputStream out = http.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			try (InputStream in = http.getInputStream()) {
				in.transferTo(answer);
			}
			return answer.toString(StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Wrapped unchecked so tests and lambdas can call serve without declaring exceptions.
			throw new RuntimeException(e);
		}
	}

	/** Lets the app's own delays (lists bind 500 ms after their answer) pass until the condition holds. */
	static void waitFor(String what, BooleanSupplier condition) {
		AppTestSupport.waitUntil(what, () -> {
			// This adds to waitUntil's own 100 ms idle, so each round moves the looper on 200 ms
			// and a 500 ms bind delay passes within three rounds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	/** The text of the shown TextView with this id under root, or null. */
	static String text(View root, int id) {
		View view = findVisible(root, id);
		// Views that exist but are not shown count as missing.
		return view == null ? null : ((TextView) view).getText().toString();
	}

	/** Drags the list down from its top as a finger does, and lets go. */
	private static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		// Down at y 10, then eleven moves 30 px apart to y 330, each 30 ms later in event time,
		// then up at 330 after 400 ms: a 320 px drag at fixed x 100.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 330; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 330, 0));
	}
}
