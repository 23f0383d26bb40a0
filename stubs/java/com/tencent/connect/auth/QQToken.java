package com.tencent.connect.auth;

/**
 * Stand-in for the QQ sign-in SDK (Tencent Open API), a sign-in service that can't be had here:
 * the session token holder; it carries nothing.
 */
public class QQToken {
	private final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
