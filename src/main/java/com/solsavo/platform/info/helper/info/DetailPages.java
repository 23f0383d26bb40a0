package com.solsavo.platform.info.helper.info;

/**
 * 存放已经加载的文章分页、分页url、分页html
 *
 */
public class DetailPages {

	/** 
	 * 当前位置
	 */
	public int currentPage = 1;

	/** 
	 * 总页数（第一页按url直接加载、尚未解析时未知，不限制请求下一页）
	 */
	public int totalPage = Integer.MAX_VALUE;

	/** 
	 * 格式化后的到目前为此的html
	 */
	public String famatedHtml = "";

	/** 
	 * 当前分页请求url
	 */
	public String currentPageUrl = "";

	/** 
	 * 当前分页加载的html
	 */
	public String currentPageHtml = "";
	
	/**
	 * 用于分页显示加载有html数据
	 */
	public String loadedHtml;

}
