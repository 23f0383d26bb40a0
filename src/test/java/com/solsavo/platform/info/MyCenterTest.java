package com.solsavo.platform.info;

import static com.solsavo.platform.info.AppTestSupport.lastToast;
import static com.solsavo.platform.info.AppTestSupport.next;
import static com.solsavo.platform.info.AppTestSupport.screenText;
import static com.solsavo.platform.info.AppTestSupport.startApp;
import static com.solsavo.platform.info.CommentsTest.serve;
import static com.solsavo.platform.info.TopicsTest.await;
import static com.solsavo.platform.info.TopicsTest.click;
import static com.solsavo.platform.info.TopicsTest.clickRow;
import static com.solsavo.platform.info.TopicsTest.get;
import static com.solsavo.platform.info.TopicsTest.signIn;
import static com.solsavo.platform.info.TopicsTest.subscribed;
import static com.solsavo.platform.info.TopicsTest.subscriptionIds;
import static com.solsavo.platform.info.TopicsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.constant.ApiConstant;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.thirdpart.tencent.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My center: QQ sign-in through the stand-in, sign-out, subscription sync and the
 * reading circle, driven from MainActivity's my center tab against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall screen, so the reading circle's rows show below the header
public class MyCenterTest {
	/** The stand-in QQ user. */
	private static final String QQ_OPENID = "0A1B2C3D4E5F60718293A4B5C6D7E8F9";

	@Test
	public void signInFromMyCenterShowsTheUserAndSyncsSubscriptions() throws Exception {
		SharedPerferencesHelper.setLoginUser(null);
		subscribed(15);
		MainActivity main = startApp();
		View screen = tab(main, R.id.tl_tab_my_center);
		// signed out: the prompt in the header and the empty view, the rows still there
		await("the sign-in prompt", () -> screenText(screen).contains("登录后查看阅读圈，点此登录"));
		String text = screenText(screen);
		assertTrue(text, text.contains("点击登录\n用 QQ 登录，同步订阅，查看阅读圈\n设置\n我的收藏\n我的圈子\n"));

		click(screen, R.id.avatar);
		User user = AppContent.getInstance().getLoginUser();
		assertEquals(QQ_OPENID, user.openid);
		assertEquals(user.openid, SharedPerferencesHelper.getLoginUser().openid);
		text = screenText(screen);
		assertTrue(text, text.contains("QQ测试用户\n广东  深圳\n"));

		// the sync: the server now holds the local subscription, and its answer replaces the local list
		await("the sync toast", () -> "订阅同步".equals(lastToast()));
		String held = get(ApiConstant.API_HOST + "?op=subscribe&type=sync&openid=" + QQ_OPENID + "&spec_ids=");
		assertTrue(held, held.contains("\"id\":15,"));
		assertEquals(ids(held), subscriptionIds());
	}

	@Test
	public void signedInUserStaysUntilItExpiresOrSignsOut() throws Exception {
		// kept across a restart (memory cleared, the stored user read again)
		signIn("center-stays");
		AppContent.getInstance().setLoginUser(null);
		MainActivity main = startApp();
		View screen = tab(main, R.id.tl_tab_my_center);
		assertTrue(screenText(screen).contains("用户center-stays\n浙江  杭州\n"));

		// signing out in settings (my center's settings row, key 500) forgets the user
		click(screen, R.id.item_settings);
		ControllerActivity settings = next(main, ControllerActivity.class);
		assertEquals(500, settings.getIntent().getIntExtra("FRAGMENT_KEY", 0));
		click(settings.getWindow().getDecorView(), R.id.logout_label);
		assertNull(AppContent.getInstance().getLoginUser());
		tab(main, R.id.tl_tab_information);
		View back = tab(main, R.id.tl_tab_my_center);
		await("the sign-in prompt", () -> screenText(back).contains("登录后查看阅读圈，点此登录"));
		assertTrue(screenText(back).contains("点击登录\n"));
		assertNull(SharedPerferencesHelper.getLoginUser());

		// an expired stored user is dropped at the start
		User expired = signIn("center-expired");
		expired.expires_in = System.currentTimeMillis() - 1000;
		SharedPerferencesHelper.setLoginUser(expired);
		MainActivity later = startApp();
		assertNull(AppContent.getInstance().getLoginUser());
		assertTrue(screenText(tab(later, R.id.tl_tab_my_center)).contains("点击登录\n"));

		// my posts asks for a sign-in first, then signs in
		click(later.getWindow().getDecorView(), R.id.item_my_posts);
		assertEquals(QQ_OPENID, AppContent.getInstance().getLoginUser().openid);
	}

	@Test
	public void readingCircleRowsOpenTheReaderOrTheTopic() throws Exception {
		User user = signIn("center-circle");
		// the user's events on the server: a favourite, then a subscription
		get(ApiConstant.API_HOST + "?op=collection&type=add&openid=center-circle&aid=1003");
		get(ApiConstant.API_HOST + "?op=subscribe&type=add&openid=center-circle&specid=15");
		MainActivity main = startApp();
		View screen = tab(main, R.id.tl_tab_my_center);
		await("the reading circle", () -> screenText(screen).contains("跑步入门"));
		String text = screenText(screen);
		assertTrue(text, text.indexOf("添加订阅") < text.indexOf("添加收藏"));
		assertTrue(text, text.contains("久坐办公族的护腰指南"));

		// a favourite opens the article in the reader
		clickRow(screen, "久坐办公族的护腰指南");
		Info info = (Info) next(main, InfoDetailActivity.class).getIntent().getSerializableExtra("info");
		assertEquals(1003, info.documentId);

		// a subscription fetches the topic and opens its articles (key 107)
		clickRow(screen, "跑步入门");
		await("the topic's page", () -> shadowOf(main).peekNextStartedActivity() != null);
		ControllerActivity topic = next(main, ControllerActivity.class);
		assertEquals(107, topic.getIntent().getIntExtra("FRAGMENT_KEY", 0));
		assertEquals("跑步入门", ((InfoChannel) topic.getIntent().getSerializableExtra("info_channel")).channelName);
		await("the topic's articles", () -> screenText(topic.getWindow().getDecorView()).contains("新手跑步的正确姿势"));

		// signed in again under another name: back in my center, the sync tells the server the whole name
		user.userDetail.nickname = "小 明&小红";
		SharedPerferencesHelper.setLoginUser(user);
		tab(main, R.id.tl_tab_information);
		tab(main, R.id.tl_tab_my_center);
		await("the user's name", () -> serve("op=readcircle&openid=center-circle", "").contains("\"username\":\"小 明&小红\""));
	}

	/** The topic ids of a sync answer, in its order. */
	private static String ids(String json) {
		StringBuilder out = new StringBuilder();
		for (JsonElement topic : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data")) {
			out.append(out.length() == 0 ? "" : ", ").append(topic.getAsJsonObject().get("id").getAsInt());
		}
		return "[" + out + "]";
	}
}
