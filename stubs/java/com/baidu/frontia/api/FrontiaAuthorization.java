package com.baidu.frontia.api;

/**
 * Stand-in for the Baidu Frontia SDK (not available here): only the media type names.
 */
public class FrontiaAuthorization {
	public enum MediaType {
		SINAWEIBO, QZONE, QQFRIEND, WEIXIN, KAIXIN, RENREN, SMS, EMAIL, BATCHSHARE, WEIXIN_FRIEND, WEIXIN_TIMELINE, QQWEIBO
	}
}
