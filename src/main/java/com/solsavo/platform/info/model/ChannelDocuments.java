package com.solsavo.platform.info.model;

/**
 * Database row for a channel's pre-downloaded documents. All titles are kept in one string,
 * documents, not in a list.
 */
public class ChannelDocuments {

	/**
	 * 数据库唯一标识
	 */
	public int rawId;

	/**
	 * 频道类型,资讯，专栏等
	 */
	public int channelId;
	
	/**
	 * Channel 名称
	 */
	public String channelName;

	/**
	 * 是否预下载完成
	 */
	public int downloadFinish;

	/**
	 * 文档个数
	 */
	public int documentCount;

	/**
	 * 文档类型
	 */
	public int documentType;

	/**
	 * 分割后的文档标题
	 */
	public String documents;
}
