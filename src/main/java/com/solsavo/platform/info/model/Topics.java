/*
 * Page of topics read from JSON.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Topics implements Serializable {

	@SerializedName(value = "data")
	public List<Topic> topics;

	public Page page;

	/**
	 * A null page counts as the last position; otherwise it is last once the loaded topics reach
	 * page.count.
	 */
	public boolean isLastPosition() {
		return page == null || topics.size() >= page.count;
	}

	/**
	 * A null or empty topic list counts as empty.
	 */
	public boolean isEmpty() {
		return topics == null || topics.isEmpty();
	}
}
