/*
 * One page of Info results with its paging data and a type tag taken from the three constants.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Infos implements Serializable {

	/**
	 * 正常数据加载
	 */
	public static final transient int INFO_TYPE_NORMAL = 0;
	/**
	 * 置顶数据
	 */
	public static final transient int INFO_TYPE_TOP = 1;

	/**
	 * 滚动数据
	 */
	public static final transient int INFO_TYPE_SLIDER = 2;
	
	public boolean lastPage = false;

	@SerializedName(value = "data")
	public List<Info> infos;

	public Page page;

	public int infoType = INFO_TYPE_NORMAL;
	
	/**
	 * True when the last page is flagged or the loaded infos reach page.count, as with 20 of 20.
	 * When lastPage is false, infos and page must be non-null.
	 */
	public boolean isLastPosition() {
		return lastPage || infos.size() >= page.count;
	}
}
