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
     * Equality, hashing and toString use only aid, so two comments with the same aid but a
     * different id count as the same in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
    	return o != null && o instanceof Comment && aid == ((Comment)o).aid;
    }
    @Override
    public int hashCode() {
    	return Long.valueOf(aid).hashCode();
    }
    @Override
    public String toString() {
    	return String.valueOf(aid);
    }
	/**
	 * Returns true when userinfo or its gender is null; otherwise true only when gender equals
	 * "男".
	 */
	public boolean isBoy(){
		return userinfo==null||userinfo.gender==null?true:userinfo.gender.equals("男");
	}
}
