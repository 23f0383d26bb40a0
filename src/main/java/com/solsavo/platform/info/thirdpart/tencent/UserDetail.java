/*
 * Gson-mapped profile fields. figureurl_qq_1 and figureurl_qq_2 fill the small and big icon URLs,
 * and Comment.isBoy compares gender with 男.
 */
package com.solsavo.platform.info.thirdpart.tencent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetail implements Serializable{
	
	@SerializedName("nickname")
	public String nickname;
	public String username;
	@SerializedName("figureurl_qq_1")
	public String iconSmallUrl;
	@SerializedName("figureurl_qq_2")
	public String iconBigUrl;
	public String gender;
	public String city;
	public String avatar;
	public String province;
}
