package com.solsavo.platform.info.constant;

/**
 * @desc 接口地址
 */
public class ApiConstant {
	/**
	 * api接口
	 */
	public static final String API_HOST =System.getProperty("api.host", "http://api.info-platform.example/api.php");
	
	/**
	 * 搜索接口
	 */
	public static final String INFO_SEARCH_URL = API_HOST+"?op=search";

	/**
	 * 信息-资讯列表接口
	 */
	public static final String INFO_MESSAGE_LIST_URL = API_HOST+"?op=list&tid=51";
	/**
	 * 信息-知识列表接口
	 */
	public static final String INFO_INDUSTRY_MESSAGE_LIST_URL = API_HOST+"?op=list&tid=130";//主题分类
	/**
	 * 信息-微议论坛列表
	 */
	public static final String INFO_INDUSTRY_SUMMIT_LIST_URL = API_HOST+"?op=list&tid=137";
	/**
	 * 信息-国内精彩列表
	 */
	public static final String INFO_FOCUSED_HEALTH_LIST_URL = API_HOST+"?op=list&tid=135";
	/**
	 * 信息-健康产品列表
	 */
	public static final String INFO_HEALTH_PRODUCT_LIST_URL = API_HOST+"?op=list&tid=139";
	/**
	 * 信息-海外健康列表
	 */
	public static final String INFO_OVERSEAS_HEALTH_LIST_URL = API_HOST+"?op=list&tid=136";
	/**
	 * 信息-行业动态列表
	 */
	public static final String INFO_INDUSTRY_OBSERVATION_LIST_URL = API_HOST+"?op=list&tid=132";
	/**
	 * 信息-养生资讯列表
	 */
	public static final String INFO_HEALTH_KNOWLEDGE_LIST_URL = API_HOST+"?op=list&tid=133";
	/**
	 * 信息-权威报道列表
	 */
	public static final String INFO_AUTHORITY_RELEASE_LIST_URL = API_HOST+"?op=list&tid=134";
	/**
	 * 公告列表
	 */
	public static final String INFO_VIST_LIST_URL = API_HOST+"?op=list&tid=54";
	/**
	 * 信息-优秀企业列表
	 */
	public static final String INFO_EXCELLENT_ENTERPRISE_LIST_URL = API_HOST+"?op=list&tid=140";
	
	/**
	 * 信息-专家风采
	 */
	public static final String INFO_HEALTH_EXPERT_LIST_URL = API_HOST+"?op=list&tid=138";
	/**
	 * 信息-宣传列表
	 */
	public static final String INFO_EXPOSURE_LIST_URL = API_HOST+"?op=list&tid=52";
	/**
	 * 信息-预防列表
	 */
	public static final String INFO_PREVENTION_LIST_URL = API_HOST+"?op=list&tid=1";
	/**
	 * 信息-女性列表
	 */
	public static final String INFO_WOMAN_LIST_URL = API_HOST+"?op=list&tid=3";
	/**
	 * 信息-运动列表
	 */
	public static final String INFO_SPORT_LIST_URL = API_HOST+"?op=list&tid=30";
	
	
	
	/**
	 * 信息-详情-相关推荐列表
	 */
	public static final String INFO_RELEVANT_RECOMMEND_LIST_URL = API_HOST+"?op=other&type=interfix&id=10&tid=51&row=5";
	
	/**
	 * 信息-轮播图列表
	 */
	public static final String INFO_CAROUSEL_URL = API_HOST+"?op=other&type=flash&tid=51&row=5";
}
