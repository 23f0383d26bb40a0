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

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.constant.ApiConstant;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.TopicHelper;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.model.TopicChannel;
import com.solsavo.platform.info.model.TopicChannels;
import com.solsavo.platform.info.service.RemindService;
import com.solsavo.platform.info.thirdpart.tencent.User;
import com.solsavo.platform.info.thirdpart.tencent.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Topics and subscriptions, driven from MainActivity's subscription tab and my center
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

	@Test
	public void subscriptionTabListsMySubscriptions() throws Exception {
		SharedPerferencesHelper.setLoginUser(null);
		subscribed(3);
		MainActivity main = startApp();
		View screen = tab(main, R.id.tl_tab_subscription);
		String text = screenText(screen);
		assertTrue(text, text.contains("睡眠与作息\n"));
		assertTrue(text, text.matches("(?s).*订阅于 约\\d+(秒|分钟)前.*"));

		// blank search: a toast, nothing opens; a word opens the search (key 100)
		click(screen, R.id.button_search);
		assertEquals("请输入搜索关键词", lastToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		((EditText) findVisible(screen, R.id.input_wrap)).setText(" 睡眠 ");
		click(screen, R.id.button_search);
		ControllerActivity search = next(main, ControllerActivity.class);
		assertEquals("睡眠", search.getIntent().getStringExtra("search_word"));
		assertEquals(100, search.getIntent().getIntExtra("FRAGMENT_KEY", 0));

		// subscribe more opens the plaza (key 105)
		click(screen, R.id.button_subscribe_more);
		assertEquals(105, next(main, ControllerActivity.class).getIntent().getIntExtra("FRAGMENT_KEY", 0));

		// a row opens the topic's articles (key 107)
		clickRow(screen, "睡眠与作息");
		ControllerActivity articles = next(main, ControllerActivity.class);
		assertEquals(107, articles.getIntent().getIntExtra("FRAGMENT_KEY", 0));

		// cancel removes the row and the stored subscription
		clickText(screen, "取消订阅");
		assertFalse(screenText(screen).contains("睡眠与作息"));
		assertTrue(SharedPerferencesHelper.getMySubscriptionInfo().isEmpty());
	}

	@Test
	public void plazaShowsChannelsAndTheirTopics() throws Exception {
		SharedPerferencesHelper.setLoginUser(null);
		subscribed();
		MainActivity main = startApp();
		click(tab(main, R.id.tl_tab_subscription), R.id.button_subscribe_more);
		ControllerActivity plaza = next(main, ControllerActivity.class);
		View screen = plaza.getWindow().getDecorView();
		// channel 1 opens by default: its carousel, then its topics newest first
		await("the plaza's topics", () -> screenText(screen).contains("吃出健康") && findVisible(screen, R.id.carouselTitle) != null);
		String text = screenText(screen);
		assertTrue(text, text.contains("我的订阅\n健康生活\n运动健身\n"));
		assertTrue(text, text.indexOf("女性关爱") < text.indexOf("吃出健康"));
		scrollToEnd(screen, "吃出健康");
		text = screenText(screen);
		assertTrue(text, text.indexOf("吃出健康") < text.indexOf("睡眠与作息"));
		assertFalse(text, text.contains("跑步入门"));
		assertEquals("[我的订阅, 健康生活, 运动健身]", channelNames(SharedPerferencesHelper.getTopicChannels()));

		// another channel shows its own topics
		clickRow(screen, "运动健身");
		await("the second channel's topics", () -> screenText(screen).contains("跑步入门"));
		assertFalse(screenText(screen).contains("睡眠与作息"));
		// back on channel 1, the carousel's pictures come from the memory cache: still full height
		clickRow(screen, "健康生活");
		await("the carousel again", () -> findVisible(screen, R.id.carouselTitle) != null);
		View carousel = (View) findVisible(screen, R.id.viewPager).getParent();
		assertEquals(Math.round(180 * screen.getResources().getDisplayMetrics().density), carousel.getHeight());
		assertEquals(carousel.getHeight(), findVisible(screen, R.id.viewPager).getHeight());

		// row 0: my subscriptions in inner mode (no search header, the no-more footer when empty)
		clickRow(screen, "我的订阅");
		text = screenText(screen);
		assertTrue(text, text.contains("还没有订阅，去专题广场看看吧"));
		assertNull(findVisible(screen, R.id.input_wrap));
		assertFalse(text.contains("跑步入门"));

		// the header's buttons: search opens key 100, back closes the plaza
		click(screen, R.id.ImgTopicSearch);
		assertEquals(100, next(plaza, ControllerActivity.class).getIntent().getIntExtra("FRAGMENT_KEY", 0));
		click(screen, R.id.ImgTopicBack);
		assertTrue(plaza.isFinishing());
	}

	@Test
	@Config(qualifiers = "h320dp") // a short screen: the plaza's rows scroll out and are reused
	public void subscribeAndUnsubscribeTellTheServer() throws Exception {
		User subscriber = signIn("topics-subscriber");
		subscriber.userDetail.nickname = "小 明&小红";
		SharedPerferencesHelper.setLoginUser(subscriber);
		subscribed();
		MainActivity main = startApp();
		click(tab(main, R.id.tl_tab_subscription), R.id.button_subscribe_more);
		ControllerActivity plaza = next(main, ControllerActivity.class);
		View screen = plaza.getWindow().getDecorView();
		await("the plaza's topics", () -> screenText(screen).contains("女性关爱"));
		scrollToEnd(screen, "女性关爱");

		// subscribe: the row shows it at once, the server is told
		click(row(screen, "睡眠与作息"), R.id.app_list_item_topic_subscribe);
		assertNotNull(findVisible(row(screen, "睡眠与作息"), R.id.app_list_item_topic_subscribed));
		assertEquals("[3]", subscriptionIds());
		await("the subscribe toast", () -> "添加订阅成功".equals(lastToast()));
		assertTrue(get(isSubscribedUrl(3, "topics-subscriber")).contains("\"status\":1"));
		// the server keeps the user's whole name, as its reading circle shows
		assertTrue(get(ApiConstant.API_HOST + "?op=readcircle&openid=topics-subscriber").contains("\"username\":\"小 明&小红\""));

		// signed in, each plaza row asks the server: a lost local list comes back
		SharedPerferencesHelper.setMySubscriptionInfo(null);
		click(main.getWindow().getDecorView(), R.id.button_subscribe_more);
		View again = next(main, ControllerActivity.class).getWindow().getDecorView();
		await("the plaza's topics", () -> screenText(again).contains("女性关爱"));
		AppTestSupport.waitForAnswers();
		// the rows' checks are held (the request queue stopped) while the user scrolls from the top
		// down and a little up again (mdpi: px are dp): the row that asked about 睡眠与作息 shows
		// 女性关爱 (the carousel's answer may come before or after the topics')
		RequestQueue queue = HttpHelper.getInstance().getRequestQueue(RuntimeEnvironment.getApplication());
		queue.stop();
		ListView rows = (ListView) row(again, "女性关爱").getParent();
		rows.setSelection(0);
		idle();
		rows.scrollListBy(100);
		idle();
		rows.scrollListBy(230);
		idle();
		View asked = row(again, "睡眠与作息");
		rows.scrollListBy(-160);
		idle();
		assertEquals("女性关爱", ((TextView) asked.findViewById(R.id.app_list_item_title)).getText().toString());
		queue.start();
		AppTestSupport.waitForAnswers();
		assertNull(findVisible(asked, R.id.app_list_item_topic_subscribed));
		// down again: only the topic that the server holds is marked
		scrollToEnd(again, "女性关爱");
		assertNotNull(findVisible(row(again, "睡眠与作息"), R.id.app_list_item_topic_subscribed));
		assertNull(findVisible(row(again, "吃出健康"), R.id.app_list_item_topic_subscribed));
		assertEquals("[3]", subscriptionIds());
		// every row's check has been answered before the user goes on
		AppTestSupport.waitForAnswers();

		// unsubscribe from my subscriptions (row 0): removed here and on the server
		clickRow(again, "我的订阅");
		click(row(again, "睡眠与作息"), R.id.app_list_item_topic_subscribe);
		assertFalse(screenText(again).contains("睡眠与作息"));
		assertEquals("[]", subscriptionIds());
		await("the unsubscribe toast", () -> "删除订阅成功".equals(lastToast()));
		assertTrue(get(isSubscribedUrl(3, "topics-subscriber")).contains("\"status\":0"));
	}

	@Test
	public void topicArticlesOpenInTheReader() throws Exception {
		SharedPerferencesHelper.setLoginUser(null);
		subscribed(7);
		MainActivity main = startApp();
		clickRow(tab(main, R.id.tl_tab_subscription), "吃出健康");
		ControllerActivity articles = next(main, ControllerActivity.class);
		View screen = articles.getWindow().getDecorView();
		await("the topic's articles", () -> screenText(screen).contains("控糖从读懂食品标签开始"));
		String text = screenText(screen);
		assertEquals("吃出健康", ((TextView) findVisible(screen, R.id.header_title)).getText().toString());
		assertTrue(text, text.indexOf("喝粥养胃有讲究") < text.indexOf("控糖从读懂食品标签开始"));
		assertFalse(text, text.contains("睡前玩手机影响睡眠质量"));

		// a row opens the reader with that article
		clickRow(screen, "吃坚果的正确方式");
		InfoDetailActivity reader = next(articles, InfoDetailActivity.class);
		assertEquals(1011, ((Info) reader.getIntent().getSerializableExtra("info")).id);

		// the header's right button closes the page
		click(screen, R.id.header_right);
		assertTrue(articles.isFinishing());
	}

	@Test
	public void myCirclesListUnreadNewsAndMarkOpenedOnesRead() throws Exception {
		signIn("topics-circles");
		subscribed(12);
		MainActivity main = startApp();
		click(tab(main, R.id.tl_tab_my_center), R.id.item_my_circles);
		ControllerActivity circles = next(main, ControllerActivity.class);
		assertEquals(102, circles.getIntent().getIntExtra("FRAGMENT_KEY", 0));
		View screen = circles.getWindow().getDecorView();
		await("the unread news", () -> screenText(screen).contains("孕期运动安全吗"));
		assertTrue(screenText(screen).contains("女性补铁吃什么"));

		// opening an unread one: the reader opens, the server marks it read, the list reloads
		clickRow(screen, "女性补铁吃什么");
		assertEquals(1024, ((Info) next(circles, InfoDetailActivity.class).getIntent().getSerializableExtra("info")).id);
		await("the reloaded unread list", () -> !screenText(screen).contains("女性补铁吃什么") && screenText(screen).contains("孕期运动安全吗"));
		String read = get(ApiHelpter.getSubscribeReadedUrl("topics-circles") + "&specid=12");
		assertTrue(read, read.contains("女性补铁吃什么") && !read.contains("孕期运动安全吗"));
	}

	@Test
	public void remindServiceSetsItsAlarmAndEachTickPostsTheUnreadCount() throws Exception {
		signIn("topics-push");
		subscribed(20);
		SharedPerferencesHelper.setMessagePush(true);
		Application app = RuntimeEnvironment.getApplication();
		startApp();
		// started by AppContent at the app's start, with no action
		Intent launch = null;
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			if (intent.getComponent().getClassName().equals(RemindService.class.getName()) && intent.getAction() == null) {
				launch = intent;
			}
		}
		assertNotNull(launch);
		ServiceController<RemindService> service = Robolectric.buildService(RemindService.class, launch).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(15 * 60 * 1000L, alarm.getIntervalMs());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		await("the first reminder", () -> shadowOf(manager).getNotification(10) != null);

		// the alarm's tick asks again and posts again
		manager.cancelAll();
		Intent tick = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(RemindService.REPEAT_FLAG_ACTION, tick.getAction());
		service.withIntent(tick).startCommand(0, 2);
		await("the tick's reminder", () -> shadowOf(manager).getNotification(10) != null);
		Notification notification = shadowOf(manager).getNotification(10);
		assertEquals("subscribe_push", notification.getChannelId());
		assertNotNull(manager.getNotificationChannel("subscribe_push"));
		View shown = notification.contentView.apply(app, null);
		assertEquals("您有 3  条未读消息", ((TextView) shown.findViewById(R.id.title)).getText().toString());
		assertEquals("游泳是最护关节的运动", ((TextView) shown.findViewById(R.id.desc)).getText().toString());
		assertTrue(((TextView) shown.findViewById(R.id.time)).getText().toString().endsWith("前"));

		// its tap opens my circles (key 102) with the unread news
		ShadowPendingIntent tap = shadowOf(notification.contentIntent);
		assertTrue((tap.getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
		ControllerActivity circles = Robolectric.buildActivity(ControllerActivity.class, tap.getSavedIntent()).setup().get();
		View screen = circles.getWindow().getDecorView();
		await("the unread news", () -> screenText(screen).contains("游泳是最护关节的运动"));
	}

	// ---- helpers

	/** Waits as AppTestSupport.waitUntil does, moving the main looper's clock on as it waits. */
	static void await(String what, BooleanSupplier condition) {
		waitUntil(what, () -> {
			idle();
			return condition.getAsBoolean();
		});
	}

	/** Runs the main looper, letting the lists' 500 ms deferred steps run. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** Stores topics as subscribed earlier (the server's own topic JSON, saved by TopicHelper). */
	static void subscribed(int... ids) throws Exception {
		AppTestSupport.startServer();
		SharedPerferencesHelper.setMySubscriptionInfo(null);
		for (int id : ids) {
			String json = get(ApiConstant.API_HOST + "?op=special&type=info&specid=" + id);
			TopicHelper.addSubscribe(RuntimeEnvironment.getApplication(), new Gson().fromJson(json, Topic.class));
		}
	}

	/** A GET to the replacement server, as text. */
	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Taps a MainActivity tab and returns the screen. */
	static View tab(MainActivity main, int id) {
		main.findViewById(id).performClick();
		idle();
		return main.getWindow().getDecorView();
	}

	static void click(View root, int id) {
		View view = findVisible(root, id);
		assertNotNull("no view " + id, view);
		view.performClick();
		idle();
	}

	/** The first shown view whose text is exactly this. */
	static TextView withText(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup && root.isShown()) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void clickText(View root, String text) {
		TextView view = withText(root, text);
		assertNotNull("no text " + text + " in\n" + screenText(root), view);
		view.performClick();
		idle();
	}

	/** A user signed in on an earlier run (stored as LoginHelper stores it), with its own openid. */
	static User signIn(String openid) {
		User user = new User();
		user.openid = openid;
		user.access_token = "token-" + openid;
		user.expires_in = System.currentTimeMillis() + 3600 * 1000L;
		user.userDetail = new UserDetail();
		user.userDetail.nickname = "用户" + openid;
		user.userDetail.gender = "女";
		user.userDetail.iconBigUrl = "http://127.0.0.1:1/" + openid + ".png";
		user.userDetail.province = "浙江";
		user.userDetail.city = "杭州";
		SharedPerferencesHelper.setLoginUser(user);
		return user;
	}

	static String subscriptionIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (Topic topic : SharedPerferencesHelper.getMySubscriptionInfo().topics) {
			ids.add(topic.id);
		}
		return ids.toString();
	}

	static String channelNames(TopicChannels channels) {
		List<String> names = new ArrayList<String>();
		for (TopicChannel channel : channels.topicChannels) {
			names.add(channel.channelName);
		}
		return names.toString();
	}

	static String isSubscribedUrl(int id, String openid) {
		Topic topic = new Topic();
		topic.id = id;
		return ApiHelpter.getIsSubscribeUrl(topic) + "&openid=" + openid;
	}

	/** The list row that shows this text. */
	static View row(View root, String text) {
		View row = withText(root, text);
		assertNotNull("no row " + text + " in\n" + screenText(root), row);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** Scrolls the list that shows this row to its end, as the user's swipe up does. */
	static void scrollToEnd(View root, String text) {
		ListView rows = (ListView) row(root, text).getParent();
		rows.setSelection(rows.getCount() - rows.getFooterViewsCount() - 1);
		idle();
	}

	/** Taps the list row that shows this text. */
	static void clickRow(View root, String text) {
		row(root, text).performClick();
		idle();
	}
}
