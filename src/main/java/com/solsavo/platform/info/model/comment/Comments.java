/*
 * Gson-mapped page of comments, with the JSON "page" object and the "data" list.
 */
package com.solsavo.platform.info.model.comment;

import com.google.gson.annotations.SerializedName;
import com.solsavo.platform.info.model.Page;

import java.io.Serializable;
import java.util.List;

public class Comments implements Serializable{
	@SerializedName("page")
	public Page page;
	@SerializedName("data")
	public List<Comment> comments;
	
	/**
	 * True once the list holds at least page.count items; for example, 20 comments against a count
	 * of 20 returns true.
	 */
	public boolean isLastPosition() {
		if(comments.size() >= page.count) {
			return true;
		}
		return false;
	}
}
