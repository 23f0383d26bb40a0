/*
 * Gson-mapped home feed: the data key holds a list of Info groups, and sourceInfos holds one Infos
 * page.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomepageInfos  implements Serializable{
	
	@SerializedName(value="data")
	public List<List<Info>> infos;

	@SerializedName(value="sourceInfos")
	public Infos sourceInfos;
}
