package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

/**
 * Stand-in for the Baidu Frontia SDK (not available here): only the members the app calls.
 * init remembers the application context; getSocialShare returns one shared social share.
 */
public class Frontia {
	private static Context appContext;
	private static FrontiaSocialShare socialShare;

	public static boolean init(Context context, String apiKey) {
		appContext = context.getApplicationContext();
		return true;
	}

	public static FrontiaSocialShare getSocialShare() {
		if (socialShare == null) {
			socialShare = new FrontiaSocialShare();
			socialShare.setContext(appContext);
		}
		return socialShare;
	}
}
