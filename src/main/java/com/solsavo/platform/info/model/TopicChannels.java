/*
 * Gson wrapper holding the topic channel list read from the data key.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicChannels implements Serializable {

	@SerializedName(value = "data")
	public List<TopicChannel> topicChannels;
}
