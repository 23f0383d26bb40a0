/*
 * Requests push data for the user's subscribed topics and shows it as a status bar notification.
 * requestSubscribePush builds a comma-separated id list from the stored subscriptions and queues
 * one request whose listeners receive this helper. requestPending blocks further requests until
 * clearRequestPending resets it. showNotification builds the notification from a SubscribePush
 * reply and posts it.
 */
package com.solsavo.platform.info.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.SubscribePush;
import com.solsavo.platform.info.util.StringUtil;

public class SubscribePushHelper {
	private static SubscribePushHelper instance;

	private SubscribePushHelper() {

	}

	public static SubscribePushHelper getInstance() {
		if (instance == null) {
			instance = new SubscribePushHelper();
		}
		return instance;
	}

	/**
	 * Set just before a request is queued and reset only through clearRequestPending. While it is
	 * true, requestSubscribePush sends nothing.
	 */
	boolean requestPending;

	static void clearRequestPending(SubscribePushHelper helper) {
		helper.requestPending = false;
	}

	public void requestSubscribePush(Context context) {
		StringBuffer topicsStr = TopicHelper
				.getTopicsString(SharedPerferencesHelper
						.getMySubscriptionInfo());
		// No request goes out without subscriptions: getTopicsString returns null when there are
		// none, and an empty buffer is rejected too. Topics with ids 3 and 7 put "3,7" in the URL.
		if (!requestPending && (topicsStr != null && topicsStr.length() != 0)) {
			requestPending = true;
			GsonRequest<SubscribePush> request = new GsonRequest<SubscribePush>(
					ApiHelpter.getSubscribePushUrl(topicsStr.toString()),
					SubscribePush.class, new SubscribePushListener(this, context),
					new SubscribePushErrorListener(this));
			HttpHelper.getInstance().getRequestQueue(context).add(request);
		}
	}

	// Shows the unread subscription messages in a status bar notification
	static void showNotification(Context context, SubscribePush push) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Before Android 8 this constructor supplies the icon, ticker and time. From Android 8 the
		// notification is rebuilt with a builder bound to the subscribe_push channel.
		Notification notification = new Notification(R.drawable.ic_launcher,
				context.getString(R.string.subscribe_push_ticker), System.currentTimeMillis());
		// From Android 8 a notification shows only in a channel the app has created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("subscribe_push", context.getString(R.string.subscribe_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
			notification = new Notification.Builder(context, "subscribe_push").setSmallIcon(R.drawable.ic_launcher).setTicker(context.getString(R.string.subscribe_push_ticker)).build();
		}
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.subscribe_push_notify);
		// If the reply, its info or its page is null, the layout keeps its own default texts. A
		// page count of 3 gives the title "您有 3  条未读消息".
		if (push != null && push.info != null && push.page != null) {
			notification.contentView.setTextViewText(R.id.title, "您有 "
					+ push.page.count + "  条未读消息");
			notification.contentView.setTextViewText(R.id.desc,
					push.info.title);
			notification.contentView.setTextViewText(R.id.time,
					StringUtil.formatIntervalTime(push.info.starttime));
		}
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		Intent intent = new Intent(context, ControllerActivity.class);
		intent.putExtra("FRAGMENT_KEY", 102);
		// SINGLE_TOP with CLEAR_TOP reuses a running ControllerActivity and removes the activities
		// above it, instead of opening a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_UPDATE_CURRENT with the fixed request code reuses one pending intent and refreshes
		// its extras.
		notification.contentIntent = PendingIntent.getActivity(context, 1200,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The fixed id makes each new notification replace the previous one instead of stacking.
		manager.notify(10, notification);
	}
}
