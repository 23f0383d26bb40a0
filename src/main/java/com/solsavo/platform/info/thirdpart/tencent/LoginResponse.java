/*
 * Gson-mapped server reply with status, count and message; its data array is read into a list of
 * Topic.
 */
package com.solsavo.platform.info.thirdpart.tencent;

import com.google.gson.annotations.SerializedName;
import com.solsavo.platform.info.model.Topic;

import java.io.Serializable;
import java.util.List;

public class LoginResponse implements Serializable{
	public int status;
	public int count;
	public String msg;
	@SerializedName("data")
	public List<Topic> topics;
}
