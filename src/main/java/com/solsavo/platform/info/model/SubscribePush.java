/*
 * Gson wrapper for one pushed Info under data, plus its paging data.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribePush implements Serializable{

	@SerializedName(value = "data")
	public Info info;

	public Page page;
}
