/*
 * Static helpers set up UMeng analytics and drive its update and feedback agents; init sets the
 * wifi-only update default that forceUpdate later turns off.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

public class UMengHelper {
	/**
	 * Built on the first feedback call from that call's context, then reused for every later call.
	 */
	private static FeedbackAgent feedbackAgent;
	
	public static void init(Context context) {
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		UmengUpdateAgent.setUpdateOnlyWifi(true);
	}
	
	public static void update(Context context) {
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.update(context);
	}
	
	public static void forceUpdate(Context context) {
		// Turns off the popup and the wifi-only limit set by init; these static agent settings
		// stay in place for any later update call.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateListener(new UpdateListener(context));
        UmengUpdateAgent.forceUpdate(context);
	}
	
	public static void feedback(Context context) {
		if (feedbackAgent == null) {
			feedbackAgent = new FeedbackAgent(context);
		}
        feedbackAgent.startFeedbackActivity();
	}
}
