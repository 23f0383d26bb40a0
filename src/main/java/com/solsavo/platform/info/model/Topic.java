/*
 * Serializable topic mapped from JSON, with its link, picture, read count, subscribe time and add
 * and delete URLs.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Topic implements Serializable {

	public int id;

	@SerializedName("url")
	public String href;

	public String title;

	@SerializedName("litpic")
	public String litpicUrl;

	public String description;

	public int channelId;

	public int read_count;

	@SerializedName("itime")
	public long subscribeTime;

	public String add_url;

	public String del_url;

	public int sortrank;

	// 是否读取
	public int is_read;

	@Override
	public String toString() {
		return title + "_" + id;
	}

	/**
	 * Equality and hashCode use only id, so a topic fetched again matches its older copy even if
	 * other fields changed.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof Topic) {
			return this.id == ((Topic) o).id;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Integer.valueOf(id).hashCode();
	}
}
