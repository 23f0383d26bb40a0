/*
 * Gson target that keeps the keyword field as a single string.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** 
 *	搜索热词
 */
public class HotWords implements Serializable{

	@SerializedName(value="keyword")
	public String hotwords;
	

	
}
