package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * app升级版本信息
 */
public class AppVersion implements Serializable{

	/**
	 * 版本号
	 */
	@SerializedName("code")
	public int versioncode;
	
	/**
	 * 版本名称
	 */
	@SerializedName("name")
	public String versionname;
	
	/**
	 * 版本下载地址
	 */
	public String url;
	
	/**
	 * 描述信息
	 */
	public String desc;
	
	/**
	 * 当前版本与发布版本比较后的状态
	 */
	public int state;
	
	/**
	 * 发布版本渠道
	 */
	public String channel;
}
