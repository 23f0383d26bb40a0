/*
 * Plain record for one stored document: its id, channel, title, download flag, and source and
 * formatted HTML.
 */
package com.solsavo.platform.info.model;

public class Document {

	/**
	 * 数据库唯一标识
	 */
	public int documentId;

	/**
	 * 频道类型,资讯，专栏等
	 */
	public int channelId;

	/**
	 * 文档标题
	 */
	public String documentTitle;

	/**
	 * 是否预下载完成
	 */
	public int downloadFinish;

	/**
	 * 源文档内容
	 */
	public String sourceHtml;

	/**
	 * 经过格式化的html代码
	 */
	public String targetHtml;
}
