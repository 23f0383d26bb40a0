/*
 * Serializable topic channel with the same URL fields as InfoChannel, but its name is read from
 * the name key instead of typename.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicChannel implements Serializable {

	@SerializedName(value = "id")
	public int channelId;

	@SerializedName(value = "name")
	public String channelName;

	@SerializedName(value = "has_ad_sdk")
	public int hasAdSdk;

	@SerializedName(value = "flashurl")
	public String flashUrl;

	@SerializedName(value = "topurl")
	public String topUrl;

	@SerializedName(value = "typeurl")
	public String listItemUrl;

	@Override
	public String toString() {
		return channelName + "_" + channelId;
	}

	/**
	 * Equality and hashCode both use only channelId; the name and URLs take no part, so two copies
	 * with different URLs still match.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof TopicChannel) {
			return this.channelId == ((TopicChannel) o).channelId;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Integer.valueOf(channelId).hashCode();
	}
}
