/*
 * Serializable channel mapped from JSON, carrying the URLs its list and carousel data come from.
 * The parsers take the domain of listItemUrl as the base for relative links.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 资讯频道
 */
public class InfoChannel implements Serializable{

	/**
	 * 频道唯一标识
	 */
	@SerializedName(value = "id")
	public int channelId;

	/**
	 * 频道名称
	 */
	@SerializedName(value = "typename")
	public String channelName;

	/**
	 * 被选中标识
	 */
	public boolean selectedFlag;

	/**
	 * 是否首页
	 */
	public boolean homePage;

	/**
	 * 是否存在广告sdk
	 */
	@SerializedName(value = "has_ad_sdk")
	public int hasAdSdk;
	
	/**
	 * 频道轮播数据
	 */
	@SerializedName(value = "flashurl")
	public String flashUrl;
	/**
	 * 首位轮播条目数据
	 */
	@SerializedName(value = "topurl")
	public String topUrl;
	
	/**
	 * 条目列表
	 */
	@SerializedName(value = "typeurl")
	public String listItemUrl;

	/**
	 * Name and id joined by an underscore, as in News_3.
	 */
	@Override
	public String toString() {
		return channelName + "_" + channelId;
	}

	/**
	 * Equality and hashCode both use only channelId, so channels with the same id but different
	 * names or URLs count as one in lists and sets.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof InfoChannel) {
			return this.channelId == ((InfoChannel) o).channelId;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Integer.valueOf(channelId).hashCode();
	}

}
