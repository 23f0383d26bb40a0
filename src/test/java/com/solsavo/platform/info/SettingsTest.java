/*
 * Drives the settings screen, reached from MainActivity's my-center tab, under Robolectric. It
 * covers the toggle rows, the font-size dialog, cache clearing, signing in and out, feedback, the
 * disclaimer and the upgrade dialog. Each test starts the app and opens a ControllerActivity
 * through openSettings. It then works through row, click and idle, which find a visible view by
 * id, tap it and drain the main looper, so each tap's effects are on screen before the next
 * assertion. Server-side results are read back as JSON from the URL in the api.host system
 * property.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Settings (my center's settings row), feedback, the disclaimer and the upgrade check, driven
 * from MainActivity against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsRowsShowAndChangeTheirSavedValues() throws Exception {
		// 2 MB in the cache folder, so the cache row shows MB until it is cleared
		try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "settings-test.bin"))) {
			// 2 * 1024 * 1024 = 2097152 zero bytes puts the cache above a megabyte, so the cache
			// row's text ends in MB. The file is written before the settings screen is opened.
			out.write(new byte[2 * 1024 * 1024]);
		}
		// Starting signed out makes the last row's first tap sign in and its second tap sign out,
		// as checked at the end of this test.
		SharedPerferencesHelper.setLoginUser(null);
		MainActivity main = startApp();
		ControllerActivity settings = openSettings(main);
		// The screen's text must begin with the back label's line and then the title's line.
		assertTrue(screenText(root(settings)).startsWith("返回\n设置\n"));

		// toggles: each tap flips the row, and a new settings screen shows the saved value
		boolean push = row(settings, R.id.message_push_label).isSelected();
		boolean autoLoad = row(settings, R.id.auto_load_label).isSelected();
		// This row shows its state as text rather than as a selected flag, so it is compared by
		// text.
		String blockImage = ((TextView) row(settings, R.id.block_image_label)).getText().toString();
		click(settings, R.id.message_push_label);
		click(settings, R.id.auto_load_label);
		click(settings, R.id.block_image_label);
		assertEquals(!push, row(settings, R.id.message_push_label).isSelected());
		assertEquals(!autoLoad, row(settings, R.id.auto_load_label).isSelected());
		assertFalse(blockImage.equals(((TextView) row(settings, R.id.block_image_label)).getText().toString()));
		// A second settings screen, opened fresh from main, must show the flipped values. This
		// proves the taps were stored and not only drawn.
		ControllerActivity again = openSettings(main);
		assertEquals(!push, row(again, R.id.message_push_label).isSelected());
		assertEquals(!autoLoad, row(again, R.id.auto_load_label).isSelected());
		assertFalse(blockImage.equals(((TextView) row(again, R.id.block_image_label)).getText().toString()));

		// font size: the dialog sets the label, and opens again after it was closed
		TextView fontSize = (TextView) row(again, R.id.font_size_content_label);
		// The dialog is found by an id it contains. Choosing an option must both close it and set
		// the label.
		click(again, R.id.font_size_label);
		shownDialogWith(R.id.font_size_large_label).findViewById(R.id.font_size_large_label).performClick();
		idle();
		// shownDialogWith returns null only when no showing dialog holds that id, so null here
		// means the dialog was dismissed.
		assertNull(shownDialogWith(R.id.font_size_large_label));
		assertEquals("大", fontSize.getText().toString());
		click(again, R.id.font_size_label);
		shownDialogWith(R.id.font_size_normal_label).findViewById(R.id.font_size_normal_label).performClick();
		idle();
		assertEquals("标准", fontSize.getText().toString());
		// Cancel closes the dialog and leaves the last chosen size on the label.
		click(again, R.id.font_size_label);
		shownDialogWith(R.id.cancel_label).findViewById(R.id.cancel_label).performClick();
		idle();
		assertNull(shownDialogWith(R.id.cancel_label));
		assertEquals("标准", fontSize.getText().toString());

		// cache size shown, then cleared
		TextView cacheSize = (TextView) row(again, R.id.cache_size_label_content);
		// The text is passed as the assertion message, so a failure shows what the row held.
		assertTrue(cacheSize.getText().toString(), cacheSize.getText().toString().endsWith("MB"));
		// After clearing, the 2 MB file no longer counts, and the size is shown in KB.
		click(again, R.id.clear_cache_label);
		assertTrue(cacheSize.getText().toString(), cacheSize.getText().toString().endsWith("KB"));

		// the last row signs in (the QQ stand-in answers at once) when signed out, and signs out
		click(again, R.id.logout_label);
		click(again, R.id.logout_label);
		assertEquals("已退出登录", lastToast());
	}

	@Test
	public void feedbackIsSentWithAndWithoutUserAndTheServerHoldsIt() throws Exception {
		// Signed out, the first feedback must reach the server with an empty username.
		SharedPerferencesHelper.setLoginUser(null);
		MainActivity main = startApp();
		ControllerActivity settings = openSettings(main);
		ControllerActivity feedback = openFeedback(settings);
		assertTrue(screenText(root(feedback)).contains("意见反馈"));

		// empty (or blank) text: the hint, nothing sent
		((EditText) row(feedback, R.id.feedback_content)).setText("   ");
		click(feedback, R.id.btnSubmit);
		assertEquals("请输入您的意见或建议", lastToast());
		assertFalse(feedback.isFinishing());

		// send waits until the feedback screen finishes, so reaching the next line means the
		// submit succeeded.
		send(feedback, "设置测试：匿名反馈");
		assertEquals("感谢您的反馈", lastToast());
		// feedbackOnServer finds the stored item by its exact text.
		assertEquals("", feedbackOnServer("设置测试：匿名反馈").get("username").getAsString());

		// signed in through the settings row, the feedback carries the user
		click(settings, R.id.logout_label);
		feedback = openFeedback(settings);
		send(feedback, "设置测试：署名反馈");
		JsonObject held = feedbackOnServer("设置测试：署名反馈");
		assertEquals("QQ测试用户", held.get("username").getAsString());
		assertEquals("0A1B2C3D4E5F60718293A4B5C6D7E8F9", held.get("openid").getAsString());
		SharedPerferencesHelper.setLoginUser(null);
	}

	@Test
	public void feedbackErrorToastsAndCanBeSentAgain() throws Exception {
		ControllerActivity feedback = openFeedback(openSettings(startApp()));
		// the server is down: the failure toast, and the screen stays
		String link = "文章链接 http://m.example.com/a.php?id=5&op=share 打不开";
		((EditText) row(feedback, R.id.feedback_content)).setText(link);
		// The server is stopped before submit so that the request fails. The finally block
		// restarts it even if the wait times out, so later steps still have a server.
		AppTestSupport.stopServer();
		try {
			click(feedback, R.id.btnSubmit);
			// waitUntil polls until the last toast equals the failure string resource.
			waitUntil("the error toast", () -> feedback.getString(R.string.feedback_faild).equals(lastToast()));
		} finally {
			AppTestSupport.startServer();
		}
		// A failed send must leave the screen open, so the same text can be sent again.
		assertFalse(feedback.isFinishing());

		// sent again, the whole text arrives, its '&' and '=' with it
		send(feedback, link);
		assertNotNull(feedbackOnServer(link));
	}

	@Test
	public void disclaimerShowsItsText() {
		ControllerActivity settings = openSettings(startApp());
		// The policy row opens its own ControllerActivity.
		click(settings, R.id.policy_label);
		ControllerActivity disclaimer = next(settings, ControllerActivity.class);
		String text = screenText(root(disclaimer));
		assertTrue(text, text.startsWith("返回\n免责声明\n1. 本应用提供的资讯与健康内容仅供参考"));
		click(disclaimer, R.id.back);
		assertTrue(disclaimer.isFinishing());
	}

	@Test
	public void upgradeIsOfferedAtStartAndOpensItsUrl() {
		// Clearing the ignored version lets the check run at start-up offer the dialog.
		SharedPerferencesHelper.setIgnoreVersion(null);
		MainActivity main = startApp();
		// The start-up check answers asynchronously, so the test polls until the dialog is
		// showing.
		waitUntil("the upgrade dialog", () -> shownDialogWith(R.id.tv_upgrade_info) != null);
		Dialog dialog = shownDialogWith(R.id.tv_upgrade_info);
		// The expected text is the version line, a CRLF blank line, then the description's own
		// LF-separated lines.
		assertEquals("最新版本：2\r\n\r\n1. 新增专题订阅提醒\n2. 优化阅读体验",
				((TextView) dialog.findViewById(R.id.tv_upgrade_info)).getText().toString());
		// at the layout's 280dp width, with all of the description's lines inside its height
		idle();
		TextView info = (TextView) dialog.findViewById(R.id.tv_upgrade_info);
		// 280dp is converted to pixels by the display density: density 1.0 gives 280 px, and 2.0
		// gives 560 px.
		assertEquals(Math.round(280 * info.getResources().getDisplayMetrics().density), ((View) info.getParent()).getWidth());
		// The last line's bottom must lie within the text area (height minus padding), so no line
		// of the description is cut off.
		assertTrue(info.getLayout().getLineBottom(info.getLineCount() - 1) <= info.getHeight() - info.getTotalPaddingTop() - info.getTotalPaddingBottom());
		assertEquals(1, ((TextView) dialog.findViewById(R.id.btn_cancel)).getLineCount());
		dialog.findViewById(R.id.btn_confirm).performClick();
		idle();
		assertFalse(dialog.isShowing());
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(System.getProperty("api.host").replace("api.php", "app.html"), view.getDataString());
	}

	@Test
	public void upgradeOnDemandSaysLatestOrOffersUntilIgnored() {
		SharedPerferencesHelper.setIgnoreVersion(null);
		// the installed app has the server's version 2: the server answers empty
		setVersionCode(2);
		MainActivity main = startApp();
		ControllerActivity settings = openSettings(main);
		click(settings, R.id.window_upgrade_label);
		// The on-demand check toasts that the app is current and shows no dialog.
		waitUntil("already latest", () -> "当前已是最新版本".equals(lastToast()));
		assertNull(shownDialogWith(R.id.tv_upgrade_info));

		// version 1 again: offered; "ignore this version" then confirm opens nothing
		setVersionCode(1);
		click(settings, R.id.window_upgrade_label);
		waitUntil("the upgrade dialog", () -> shownDialogWith(R.id.tv_upgrade_info) != null);
		Dialog dialog = shownDialogWith(R.id.tv_upgrade_info);
		// Ticking ignore before confirm makes confirm close the dialog without starting any
		// activity.
		dialog.findViewById(R.id.cb_ignore_version).performClick();
		dialog.findViewById(R.id.btn_confirm).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(settings).getNextStartedActivity());

		// no longer offered
		ShadowDialog.reset();
		ShadowToast.reset();
		click(settings, R.id.window_upgrade_label);
		// Both conditions must hold: the up-to-date toast shows and no dialog has been shown since
		// the reset.
		waitUntil("already latest", () -> "当前已是最新版本".equals(lastToast()) && ShadowDialog.getShownDialogs().isEmpty());
		// Clears the ignored version again, so it does not carry into other tests.
		SharedPerferencesHelper.setIgnoreVersion(null);
	}

	// ---------------------------------------------------------------- steps

	/** My center tab, then its settings row. */
	private static ControllerActivity openSettings(MainActivity main) {
		// The tab tap is followed by idle, so the my-center fragment is attached before its
		// settings item is searched for.
		main.findViewById(R.id.tl_tab_my_center).performClick();
		idle();
		findVisible(root(main), R.id.item_settings).performClick();
		idle();
		ControllerActivity settings = next(main, ControllerActivity.class);
		// The settings screen counts as open once its push row is visible.
		assertNotNull(findVisible(root(settings), R.id.message_push_label));
		return settings;
	}

	private static ControllerActivity openFeedback(ControllerActivity settings) {
		click(settings, R.id.feedback_label);
		return next(settings, ControllerActivity.class);
	}

	/** Types the text, taps submit and waits for the screen to close. */
	private static void send(ControllerActivity feedback, String text) {
		((EditText) row(feedback, R.id.feedback_content)).setText(text);
		click(feedback, R.id.btnSubmit);
		// A successful send finishes the feedback screen, so isFinishing signals that the server
		// accepted it.
		waitUntil("feedback sent", feedback::isFinishing);
	}

	/** The feedback the server holds with this text, or null. */
	private static JsonObject feedbackOnServer(String content) throws Exception {
		String body;
		// The feedback list comes from op=feedback&type=list as a JSON object whose data array
		// holds items with a content field.
		try (InputStream in = new URL(System.getProperty("api.host") + "?op=feedback&type=list").openStream()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		for (JsonElement item : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data")) {
			// Only an exact text match counts, and the first match in the array is returned.
			if (item.getAsJsonObject().get("content").getAsString().equals(content)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	private static void setVersionCode(int code) {
		Application app = RuntimeEnvironment.getApplication();
		// This changes the installed package's info in place, so the app's later version lookups
		// see the new code.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	/** The showing dialog holding a view with this id, or null. */
	private static Dialog shownDialogWith(int id) {
		// The shown-dialogs list keeps dialogs shown earlier, so isShowing filters out the
		// dismissed ones.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(id) != null) {
				return dialog;
			}
		}
		return null;
	}

	private static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	private static View row(Activity activity, int id) {
		View view = findVisible(root(activity), id);
		// A missing or hidden view fails here with a clear assertion rather than with a
		// NullPointerException later.
		assertNotNull(view);
		return view;
	}

	private static void click(Activity activity, int id) {
		row(activity, id).performClick();
		idle();
	}

	private static void idle() {
		// This runs the tasks that are due now on the paused main looper, without moving its
		// clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
