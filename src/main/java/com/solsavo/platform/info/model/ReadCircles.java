/*
 * Page of read-circle entries; isLastPosition is true once the loaded count reaches page.count.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReadCircles {

	@SerializedName(value = "data")
	public List<ReadCircle> readCircles;

	public Page page;

	public boolean isLastPosition() {
		return readCircles.size() >= page.count;
	}
}
