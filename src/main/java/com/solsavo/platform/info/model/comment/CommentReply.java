/*
 * Serializable model of one reply to a comment, with its author details and a cid value.
 */
package com.solsavo.platform.info.model.comment;

import com.solsavo.platform.info.thirdpart.tencent.UserDetail;

import java.io.Serializable;

public class CommentReply implements Serializable {
	public long id;
	public long cid;
	public String content;
	public long inputtime;
	public UserDetail userinfo;
}
