/*
 * Serializable model of one comment with its author, reply list and reply counts, filled by Gson.
 * The JSON key "url" is stored in ding_url. Because equality follows id, sets and maps keyed by
 * Comment merge entries that share an id.
 */
package com.solsavo.platform.info.model.comment;

import com.google.gson.annotations.SerializedName;
import com.solsavo.platform.info.thirdpart.tencent.UserDetail;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
	public long id;
	public String content;
	public long inputtime;
	public long goods;
	public String reply_url;
	public long reply_count;
	@SerializedName("url")
	public String ding_url;
	public List<CommentReply> replylist;
	public UserDetail userinfo;
    public long aid;
    /**
     * Equality and hashing use only the comment id; toString gives aid.
     */
    @Override
    public boolean equals(Object o) {
    	return o != null && o instanceof Comment && id == ((Comment)o).id;
    }
    @Override
    public int hashCode() {
    	return Long.valueOf(id).hashCode();
    }
    @Override
    public String toString() {
    	return String.valueOf(aid);
    }
	/**
	 * Treats a missing user or missing gender as male; otherwise returns true only when gender
	 * equals the literal 男.
	 */
	public boolean isBoy(){
		return userinfo==null||userinfo.gender==null?true:userinfo.gender.equals("男");
	}
}
