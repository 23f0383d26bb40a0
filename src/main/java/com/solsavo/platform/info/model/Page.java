/*
 * Paging data from JSON: the total record count, the current page under p and the page size under
 * size.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Page implements Serializable{

	/**
	 * 总记录个数
	 */
	public int count;

	/**
	 * 当前页
	 */
	@SerializedName(value = "p")
	public int currentPage;

	/**
	 * 页大小
	 */
	@SerializedName(value = "size")
	public int pageSize;
}
