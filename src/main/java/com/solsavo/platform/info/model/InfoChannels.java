/*
 * Gson wrapper for the channel list under columndata and the search page's hot-word data, which is
 * kept as one string.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InfoChannels implements Serializable{

	/**
	 * 资讯频道列表
	 */
	@SerializedName(value = "columndata")
	public List<InfoChannel> infoChannels;
	
	/**
	 * 搜索页面加载的热搜索词
	 */
	@SerializedName(value = "searchdata")
	public String searchData;
}
