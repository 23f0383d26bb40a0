package com.solsavo.platform.info.helper;

import android.content.Context;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.constant.ApiConstant;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.thirdpart.tencent.User;

/**
 * 类描述 ：接口地址帮助类，所有地址都建立在ApiConstant.API_HOST上
 */
public class ApiHelpter
{
	/**
	 * 发布渠道
	 */
	private static final String APP_CHANNEL="android";
	/**
	 * 渠道版本参数（缓存）
	 */
	private static String channelVersionParams;
	/**
	 * 获取资讯频道地址
	 * @return String
	 */
	public static String getInfoTypeUrl()
	{
		return ApiConstant.API_HOST+"?op=type";
	}
	/**
	 * 获取渠道版本参数，不带前导&，如 channel=android&version=1
	 * @return String
	 */
	public static String getChannelVersionParams()
	{
		if(channelVersionParams==null)
		{
			channelVersionParams="channel="+APP_CHANNEL+"&version="+getVersionCode(AppContent.getInstance());
		}
		return channelVersionParams;
	}
	/**
	 * 获取搜索地址（关键字q在请求体中）
	 * @return String
	 */
	public static String getInfoSearchUrl()
	{
		return ApiConstant.INFO_SEARCH_URL;
	}
	/**
	 * 获取搜索热词地址
	 * @return String
	 */
	public static String getSearchHotWordUrl()
	{
		return ApiConstant.INFO_SEARCH_URL+"&type=hotword";
	}
	/**
	 * 获取相关资讯地址
	 * @param aid String
	 * @return String
	 */
	public static String getRelativeInfoUrl(String aid)
	{
		return ApiConstant.API_HOST+"?op=other&type=relative&aid="+aid;
	}
	/**
	 * 获取专题频道地址
	 * @return String
	 */
	public static String getTopicChannelUrl()
	{
		return ApiConstant.API_HOST+"?op=special&type=channel";
	}
	/**
	 * 获取专题地址
	 * @param id long
	 * @return String
	 */
	public static String getTopicUrl(long id)
	{
		return ApiConstant.API_HOST+"?op=special&type=info&specid="+id;
	}
	/**
	 * 获取是否订阅地址
	 * @param topic Topic
	 * @return String
	 */
	public static String getIsSubscribeUrl(Topic topic)
	{
		return ApiConstant.API_HOST+"?op=subscribe&type=is&specid="+topic.id;
	}
	/**
	 * 获取添加订阅地址
	 * @return String
	 */
	public static String getAddSubscribeUrl()
	{
		return ApiConstant.API_HOST+"?op=subscribe&type=add";
	}
	/**
	 * 获取取消订阅地址
	 * @return String
	 */
	public static String getDeleteSubscribeUrl()
	{
		return ApiConstant.API_HOST+"?op=subscribe&type=del";
	}
	/**
	 * 获取订阅同步地址
	 * @return String
	 */
	public static String getSubscribeSyncUrl()
	{
		return ApiConstant.API_HOST+"?op=subscribe&type=sync";
	}
	/**
	 * 获取订阅未读资讯地址
	 * @param openId String
	 * @return String
	 */
	public static String getSubscribeNewUrl(String openId)
	{
		return ApiConstant.API_HOST+"?op=subscribe&type=new&openid="+openId;
	}
	/**
	 * 获取订阅已读资讯地址
	 * @param openId String
	 * @return String
	 */
	public static String getSubscribeReadedUrl(String openId)
	{
		return ApiConstant.API_HOST+"?op=subscribe&type=readed&openid="+openId;
	}
	/**
	 * 获取订阅标记已读地址
	 * @return String
	 */
	public static String getSubscribeMarkReadUrl()
	{
		return ApiConstant.API_HOST+"?op=subscribe&type=markread";
	}
	/**
	 * 获取订阅推送地址，已登录时带openid
	 * @param ids String 专题id，如 3,7,12
	 * @return String
	 */
	public static String getSubscribePushUrl(String ids)
	{
		User user=AppContent.getInstance().getLoginUser();
		return ApiConstant.API_HOST+"?op=subscribe&type=push&specid="+ids
				+"&openid="+(user==null?"":user.openid);
	}
	/**
	 * 获取评论列表地址
	 * @param info Info
	 * @return String
	 */
	public static String getCommentListUrl(Info info)
	{
		return ApiConstant.API_HOST+"?op=comment&type=list&aid="+info.documentId;
	}
	/**
	 * 获取评论数地址
	 * @param info Info
	 * @return String
	 */
	public static String getInfoCommentCountUrl(Info info)
	{
		return ApiConstant.API_HOST+"?op=comment&type=count&aid="+info.documentId;
	}
	/**
	 * 获取添加评论地址，回复评论时用评论的reply_url
	 * @param info Info
	 * @return String
	 */
	public static String getInfoCommentAddUrl(Info info)
	{
		if(info.comment!=null)
		{
			if(info.comment.reply_url!=null&&info.comment.reply_url.length()>0)
			{
				return info.comment.reply_url;
			}
			return ApiConstant.API_HOST+"?op=comment&type=reply&cid="+info.comment.id;
		}
		return ApiConstant.API_HOST+"?op=comment&type=add";
	}
	/**
	 * 获取是否收藏地址
	 * @return String
	 */
	public static String getIsInfoCollectionUrl()
	{
		return ApiConstant.API_HOST+"?op=collection&type=is";
	}
	/**
	 * 获取添加收藏地址
	 * @return String
	 */
	public static String getAddInfoCollectionUrl()
	{
		return ApiConstant.API_HOST+"?op=collection&type=add";
	}
	/**
	 * 获取删除收藏地址
	 * @return String
	 */
	public static String getDelInfoCollectionUrl()
	{
		return ApiConstant.API_HOST+"?op=collection&type=del";
	}
	/**
	 * 获取收藏列表地址
	 * @param openid String
	 * @return String
	 */
	public static String getCollectionListUrl(String openid)
	{
		return ApiConstant.API_HOST+"?op=collection&type=list&openid="+openid;
	}
	/**
	 * 获取阅读圈地址
	 * @param openid String
	 * @return String
	 */
	public static String getReadCircleUrl(String openid)
	{
		return ApiConstant.API_HOST+"?op=readcircle&openid="+openid;
	}
	/**
	 * 获取意见反馈地址
	 * @return String
	 */
	public static String getFeedBackUrl()
	{
		return ApiConstant.API_HOST+"?op=feedback";
	}
	/**
	 * 获取用户注册地址
	 * @return String
	 */
	public static String getUserRegUrl()
	{
		return ApiConstant.API_HOST+"?op=user&type=reg";
	}
	/**
	 * 获取版本升级地址
	 * @param ct Context
	 * @return String
	 */
	public static String getAppUpgradeUrl(Context ct)
	{
		return ApiConstant.API_HOST+"?op=version&code="+getVersionCode(ct)+"&channel="+APP_CHANNEL;
	}
	/**
	 * 获取当前版本号，读取失败时为0
	 * @param ct Context
	 * @return int
	 */
	private static int getVersionCode(Context ct)
	{
		try
		{
			return ct.getPackageManager().getPackageInfo(ct.getPackageName(),0).versionCode;
		}
		catch(Exception e)
		{
			return 0;
		}
	}
}
