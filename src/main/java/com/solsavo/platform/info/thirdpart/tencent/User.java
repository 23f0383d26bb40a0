/*
 * Logged-in account: token, openid, profile detail, and expires_in as an absolute time once
 * json2User has run.
 */
package com.solsavo.platform.info.thirdpart.tencent;

import java.io.Serializable;

public class User implements Serializable{
	public String access_token;
	public long expires_in;
	public String openid;
	public UserDetail userDetail;
}
