/*
 * Builds intents for an activity, the browser, wireless settings, the dialer and a share chooser.
 * Each one goes through start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, so these helpers also work from the application context.
 */
package com.solsavo.platform.info.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.solsavo.platform.info.model.Info;

/**
 * 页面跳转
 */
public class IntentUtil {

	public static void startActivity(Context context, Class<?> cls) {
		// A null bundle means the intent carries no extras.
		startActivity(context, cls, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		start(context, intent);
	}

	/**
	 * 用浏览器打开网址
	 */
	public static void visitUrl(Context context, String url) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void openNetWorkSetting(Context context) {
		start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * 拨号界面
	 */
	public static void startDial(Context context, String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
	}

	/**
	 * 分享：文本后接资讯的标题和链接（资讯为空时只分享文本）
	 */
	public static void shareApp(Context context, String text, Info info) {
		if (info != null) {
			// Example: text "看看" with title T and link U becomes "看看 T U".
			text = text + " " + info.title + " " + info.detailUrl;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser has no title, and the user picks the receiving app.
		start(context, Intent.createChooser(intent, null));
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			// Android requires NEW_TASK to start an activity from a context that is not an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
