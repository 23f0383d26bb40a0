package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ sign-in SDK (Tencent Open API), a sign-in service that can't be had here.
 * login() signs in a fixed test user at once: it answers the listener's onComplete with a
 * JSONObject holding the QQ user (openid, access_token, expires_in, nickname, figureurl_qq_1/2,
 * gender, province, city).
 */
public class Tencent {
	private final String appId;
	private String openId;
	private String accessToken;
	private String expiresIn;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	/**
	 * Returns 0 after answering the listener.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		JSONObject user = new JSONObject();
		try {
			user.put("ret", 0);
			user.put("openid", "0A1B2C3D4E5F60718293A4B5C6D7E8F9");
			user.put("access_token", "STANDIN0ACCESS0TOKEN0000000000001");
			user.put("expires_in", "7776000");
			user.put("nickname", "QQ测试用户");
			user.put("figureurl_qq_1", "http://127.0.0.1/qq/figure_40.png");
			user.put("figureurl_qq_2", "http://127.0.0.1/qq/figure_100.png");
			user.put("gender", "男");
			user.put("province", "广东");
			user.put("city", "深圳");
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
			return -1;
		}
		listener.onComplete(user);
		return 0;
	}
}
