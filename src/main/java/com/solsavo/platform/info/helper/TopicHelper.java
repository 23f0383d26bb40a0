/*
 * Keeps the user's subscribed topics in shared preferences and mirrors changes to the server when
 * a user is logged in. A topic counts as subscribed when its is_read is 1. addSubscribe and
 * addDeleteSubscribe edit the stored Topics list. addDeleteSubscribe and localSync2Online queue
 * requests built from the login user's details. getTopicsString turns a Topics list into the
 * comma-separated ids that other helpers send.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.model.Topics;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.thirdpart.tencent.User;
import com.solsavo.platform.info.util.IntentUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class TopicHelper {
	/**
	 * A null topic is treated as not subscribed.
	 */
	public static final boolean isSubscribe(Topic topic) {
		if (topic != null) {
			return topic.is_read == 1;
		}
		return false;
	}

	/**
	 * Subscribes locally only and sends nothing. A topic already in the list is removed first, so
	 * it moves to the end with a fresh subscribeTime in seconds.
	 */
	public static final void addSubscribe(Context context, Topic topic) {
		Topics topics = SharedPerferencesHelper.getMySubscriptionInfo();
		if (topics == null) {
			topics = newInstance();
		}
		topic.is_read = 1;
		if (topics.topics.contains(topic)) {
			topics.topics.remove(topic);
		}
		topic.subscribeTime = Calendar.getInstance().getTimeInMillis() / 1000;
		topics.topics.add(topic);
		SharedPerferencesHelper.setMySubscriptionInfo(topics);
	}

	/**
	 * Toggles the subscription. The local list is changed and saved whether or not anyone is
	 * logged in, but a server request is queued only for a logged-in user.
	 */
	public static final void addDeleteSubscribe(Context context, Topic topic) {
		Topics topics = SharedPerferencesHelper.getMySubscriptionInfo();
		if (topics == null) {
			topics = newInstance();
		}
		User user = AppContent.getInstance().getLoginUser();
		StringBuffer sb = new StringBuffer();
		// The body starts with a fixed pair so every later field can begin with '&'. For a guest
		// it ends up as "?1=1&specid=5" for topic 5, and it is never sent.
		sb.append("?1=1");
		if (user != null) {
			sb.append("&openid=").append(user.openid);
			// A logged-in user must have a non-null userDetail here.
			// Its values are URL-encoded, so an '&' or '=' in them cannot split the body.
			sb.append("&username=").append(Uri.encode(user.userDetail.nickname));
			sb.append("&gender=").append(Uri.encode(user.userDetail.gender));
			sb.append("&avatar=").append(Uri.encode(user.userDetail.iconBigUrl));
		}
		sb.append("&specid=").append(topic.id);
		if (isSubscribe(topic)) {
			// Setting is_read to 0 also marks the caller's topic object as unsubscribed, so
			// isSubscribe reports the new state at once.
			topic.is_read = 0;
			topics.topics.remove(topic);
			if (user != null) {
				GsonRequest<LoginResponse> request = new GsonRequest<LoginResponse>(
						ApiHelpter.getDeleteSubscribeUrl(),
						LoginResponse.class, sb, new UnsubscribeListener(
								context), new UnsubscribeErrorListener(context));
				HttpHelper.getInstance().getRequestQueue(context).add(request);
			}
		} else {
			topic.is_read = 1;
			if (topics.topics.contains(topic)) {
				topics.topics.remove(topic);
			}
			topic.subscribeTime = Calendar.getInstance().getTimeInMillis() / 1000;
			topics.topics.add(topic);
			if (user != null) {
				GsonRequest<LoginResponse> request = new GsonRequest<LoginResponse>(
						ApiHelpter.getAddSubscribeUrl(),
						LoginResponse.class, sb, new SubscribeListener(context),
						new SubscribeErrorListener(context));
				HttpHelper.getInstance().getRequestQueue(context).add(request);
			}
		}
		// Saving happens before any server reply arrives, because requests are only queued.
		SharedPerferencesHelper.setMySubscriptionInfo(topics);

	}

	/**
	 * Returns an empty Topics with a list ready for adding, used when nothing is stored yet.
	 */
	public static final Topics newInstance() {
		Topics topics = new Topics();
		topics.topics = new ArrayList<Topic>();
		return topics;
	}

	/**
	 * Sends the full stored id list for a logged-in user and does nothing otherwise. Ids 3, 7 and
	 * 9 become spec_ids=3,7,9, and an empty or missing list still sends an empty spec_ids.
	 */
	public static void localSync2Online(Context context) {
		User loginUser = AppContent.getInstance().getLoginUser();
		if (loginUser != null) {
			Topics topics = SharedPerferencesHelper.getMySubscriptionInfo();
			StringBuffer spec_ids = new StringBuffer();
			if (topics != null && topics.topics != null) {
				for (Topic topic : topics.topics) {
					spec_ids.append(topic.id).append(",");
				}
			}
			if (spec_ids.length() > 0) {
				spec_ids.setLength(spec_ids.length() - 1);
			}

			StringBuffer params = new StringBuffer();
			params.append("?1=1");
			params.append("&openid=").append(loginUser.openid);
			params.append("&username=").append(Uri.encode(loginUser.userDetail.nickname));
			params.append("&gender=").append(Uri.encode(loginUser.userDetail.gender));
			params.append("&avatar=").append(Uri.encode(loginUser.userDetail.iconBigUrl));
			params.append("&spec_ids=").append(spec_ids.toString());
			GsonRequest<LoginResponse> request = new GsonRequest<LoginResponse>(
					ApiHelpter.getSubscribeSyncUrl(), LoginResponse.class,
					params, new SubscriptionSyncListener(context),
					new SubscriptionSyncErrorListener(context));
			HttpHelper.getInstance().getRequestQueue(context).add(request);

		}
	}

	/**
	 * Opens the channel screen for a topic. If the topic maps to no InfoChannel, the click does
	 * nothing.
	 */
	public static void onClickTopic(Context context, Topic topic) {
		InfoChannel infoChannel = InfoHelper.getInfoChannelFromTopic(topic);
		if (infoChannel != null) {
			Bundle b = new Bundle();
			b.putSerializable("info_channel", infoChannel);
			b.putInt("FRAGMENT_KEY", 107);
			IntentUtil.startActivity(context, ControllerActivity.class, b);
		}
	}

	public static StringBuffer getTopicsString(Topics topics) {
		// Returns null rather than an empty buffer when there are no topics, so callers must check
		// for null.
		if (topics == null || topics.isEmpty()) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (Topic topic : topics.topics) {
			sb.append(topic.id).append(",");
		}
		if (sb.length() > 0) {
			// Drops the trailing comma left by the loop, turning "3,7," into "3,7".
			sb.setLength(sb.length() - 1);
		}
		return sb;
	}

}
