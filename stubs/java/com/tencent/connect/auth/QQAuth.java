package com.tencent.connect.auth;

import android.content.Context;

/**
 * Stand-in for the QQ sign-in SDK (Tencent Open API), a sign-in service that can't be had here.
 * Its session is never valid, so the app always signs in through Tencent.login(); logout does
 * nothing.
 */
public class QQAuth {
	private final QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public boolean isSessionValid() {
		return false;
	}

	public QQToken getQQToken() {
		return token;
	}

	public void logout(Context context) {
	}
}
