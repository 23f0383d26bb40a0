package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ sign-in SDK (Tencent Open API), a sign-in service that can't be had here:
 * the user-info API; the app only creates it.
 */
public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}
}
