/*
 * A lazily created singleton that calls Frontia.init with the application and the API key. It
 * keeps the boolean result, so a failed init is tried again on the next initFrontia call.
 */
package com.solsavo.platform.info.helper;

import com.baidu.frontia.Frontia;
import com.solsavo.platform.info.AppContent;

/**
 * Singleton that initialises Baidu Frontia (social share) once, with the app's context.
 */
public class BaiduHelper {
	private static final String FRONTIA_API_KEY = "YOUR_FRONTIA_API_KEY";
	private static BaiduHelper instance;
	private boolean frontiaInited;

	private BaiduHelper() {

	}

	public static BaiduHelper getInstance() {
		if (instance == null) {
			instance = new BaiduHelper();
		}
		return instance;
	}

	public void initFrontia() {
		if (!frontiaInited) {
			// When init returns false the flag stays false and the call is left open to retry.
			frontiaInited = Frontia.init(AppContent.getInstance(), FRONTIA_API_KEY);
		}
	}
}
