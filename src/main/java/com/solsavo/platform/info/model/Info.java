/*
 * Serializable article record, filled from Gson JSON or by the HTML parsers; its identity is the
 * numeric id only.
 */
package com.solsavo.platform.info.model;

import com.google.gson.annotations.SerializedName;
import com.solsavo.platform.info.model.comment.Comment;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯类
 */
public class Info implements Serializable {

	/**
	 * 唯一标识
	 */
	public long id;

	/**
	 * 文档类型
	 */
	@SerializedName(value = "typeid")
	public int channelId;

	/**
	 * 文档标题
	 */
	public String title;

	/**
	 * 简短标题
	 */
	public String shorttitle;

	/**
	 * 描述信息
	 */
	public String description;

	/**
	 * 发布日期
	 */
	public long senddate;

	/**
	 * 有效期起始时间
	 */
	public long starttime;

	/**
	 * 有效期结束时间
	 */
	public long endtime;

	/**
	 * 标签[]里面第一条
	 */
	public long specid;

	/**
	 * 缩略图像地址
	 */
	@SerializedName(value = "litpic")
	public String litpicUrl;

	/**
	 * 资讯url
	 */
	@SerializedName(value = "url")
	public String detailUrl;

	/**
	 * 资讯内容的图片url
	 */
	public List<String> imgurls;
	
	/**
	 * 资讯唯一标识
	 */
	public long documentId;
	
	/**
	 * 评论实体
	 */
	public Comment comment;

	/**
	 * Title and id joined by an underscore, as in News_42.
	 */
	@Override
	public String toString() {
		return title + "_" + id;
	}

	/**
	 * Two infos are equal when their ids match, whatever their titles or URLs. The HTML parsers
	 * set id from the detail URL's hash, so the same URL gives equal infos.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof Info) {
			return this.id == ((Info) o).id;
		}
		return false;
	}

	/**
	 * Hashes only the id, consistent with equals.
	 */
	@Override
	public int hashCode() {
		return Long.valueOf(id).hashCode();
	}
}
