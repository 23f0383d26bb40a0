/*
 * Gson-mapped response that holds a single comment count.
 */
package com.solsavo.platform.info.thirdpart.tencent;

import java.io.Serializable;

public class CommentCountResponse implements Serializable{
	public int count;
}
