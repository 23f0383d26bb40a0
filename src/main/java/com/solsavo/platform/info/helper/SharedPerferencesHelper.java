/*
 * Persists app state as values in SharedPerferencesUtil: plain booleans for settings, and JSON
 * written and read with Gson for channels, device info, subscriptions, topic channels,
 * collections, the login user and the ignored version. Getters mostly return null when a key is
 * empty or fails to parse. Setters swallow every exception, so a failed write is silent.
 * getMyCollections never returns null, and the collection methods read, change and rewrite the
 * whole list.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.model.AppVersion;
import com.solsavo.platform.info.model.DeviceInfo;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannels;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.model.TopicChannels;
import com.solsavo.platform.info.model.Topics;
import com.solsavo.platform.info.thirdpart.tencent.User;
import com.solsavo.platform.info.util.SharedPerferencesUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;

import java.io.InputStreamReader;

/** 
 * 类描述 ：数据持久化帮助类
 */
public class SharedPerferencesHelper
{
	/**
	 * 获取navInfoChannel
	 * @return InfoChannels
	 */
	public static InfoChannels getNavInfoChannel()
	{
		InfoChannels result=null;
		try
		{
			String plateInfosStr=
					SharedPerferencesUtil.getInstance().getValuebyKey("HomePageInfoChannel");
			// With nothing stored, the default channel list is read from the bundled asset
			// info_type.json as UTF-8.
			if(StringUtil.isEmpty(plateInfosStr))
			{
				InputStreamReader reader=new InputStreamReader(AppContent.getInstance().getAssets()
						.open("info_type.json"),"utf-8");
				result=new Gson().fromJson(reader,InfoChannels.class);
				reader.close();
			}
			else
			{
				result=new Gson().fromJson(plateInfosStr,InfoChannels.class);
			}
		}
		catch(Exception e)
		{
		}
		// Any read or parse failure is swallowed, so the result can be null.
		return result;
	}
	/**
	 * 设置navInfoChannel
	 * @param str String
	 */
	public static void setNavInfoChannel(String str)
	{
		// An empty string is ignored, so the stored list is never blanked this way.
		if(StringUtil.isEmpty(str))
		{
			return;
		}
		try
		{
			SharedPerferencesUtil.getInstance().putPair("HomePageInfoChannel",str);
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * 设置navInfoChannel
	 * @param channels InfoChannels
	 */
	public static void setNavInfoChannel(InfoChannels channels)
	{
		if(channels==null)
		{
			return;
		}
		try
		{
			Gson gson=new Gson();
			// Serializes the channels and stores them through the String overload, so its empty
			// check also applies.
			setNavInfoChannel(gson.toJson(channels));
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * 用户首次使用
	 * @param isFirstUsed boolean
	 */
	public static void setFirstUse(boolean isFirstUsed)
	{
		SharedPerferencesUtil.getInstance().putPair("first_use",isFirstUsed);

	}
	/**
	 * 获取用户首次使用
	 * @return boolean
	 */
	public static boolean isFirstUse()
	{
		// Defaults to true, so a fresh install counts as first use.
		return SharedPerferencesUtil.getInstance().getBooleanValuebyKey("first_use",true);
	}
	/**
	 * 消息推送
	 * @param messagePushFlag
	 */
	public static void setMessagePush(boolean messagePushFlag)
	{
		SharedPerferencesUtil.getInstance().putPair("message_push",messagePushFlag);
	}
	/**
	 * 消息推送
	 * @return boolean
	 */
	public static boolean isMessagePush()
	{
		return SharedPerferencesUtil.getInstance().getBooleanValuebyKey("message_push",true);
	}
	/**
	 * 列表自动加载
	 * @param AutoLoadNextFlag
	 */
	public static void setAutoLoadNext(boolean AutoLoadNextFlag)
	{
		SharedPerferencesUtil.getInstance().putPair("auto_load_next",AutoLoadNextFlag);
	}
	/**
	 * 列表自动加载
	 * @return boolean
	 */
	public static boolean isAutoLoadNext()
	{
		return SharedPerferencesUtil.getInstance().getBooleanValuebyKey("auto_load_next",true);
	}
	/**
	 * 获取设备信息
	 * @return DeviceInfo
	 */
	public static DeviceInfo getDeviceInfo()
	{
		DeviceInfo deviceInfo=null;
		try
		{
			String deviceInfoStr=SharedPerferencesUtil.getInstance().getValuebyKey("device_info");
			if(StringUtil.isEmpty(deviceInfoStr))
			{
				deviceInfo=null;
			}
			else
			{
				// An empty key gives null. A malformed value also ends up null through the
				// swallowed exception.
				deviceInfo=new Gson().fromJson(deviceInfoStr,DeviceInfo.class);
			}
		}
		catch(Exception e)
		{
		}
		return deviceInfo;
	}
	/**
	 * 设置设备信息
	 * @param deviceInfo DeviceInfo
	 */
	public static void setDeviceInfo(DeviceInfo deviceInfo)
	{
		try
		{
			Gson gson=new Gson();
			// Gson turns a null argument into the text "null", which reads back as null.
			String deviceInfoStr=gson.toJson(deviceInfo);
			SharedPerferencesUtil.getInstance().putPair("device_info",deviceInfoStr);
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * 获取我的订阅信息
	 * @return Topics
	 */
	public static Topics getMySubscriptionInfo()
	{
		Topics mySubscription=null;
		try
		{
			String mySubscriptionStr=
					SharedPerferencesUtil.getInstance().getValuebyKey("my_subscription");
			if(StringUtil.isEmpty(mySubscriptionStr))
			{
				mySubscription=null;
			}
			else
			{
				mySubscription=new Gson().fromJson(mySubscriptionStr,Topics.class);
			}
		}
		catch(Exception e)
		{
		}
		return mySubscription;
	}
	/**
	 * 设置我的订阅信息
	 * @param mySubscription Topics
	 */
	public static void setMySubscriptionInfo(Topics mySubscription)
	{
		try
		{
			Gson gson=new Gson();
			String mySubscriptionStr=gson.toJson(mySubscription);
			SharedPerferencesUtil.getInstance().putPair("my_subscription",mySubscriptionStr);
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * 获取TopicChannels
	 * @return TopicChannels
	 */
	public static TopicChannels getTopicChannels()
	{
		TopicChannels topicChannels=null;
		try
		{
			String topicChannelsStr=SharedPerferencesUtil.getInstance().getValuebyKey("topic_channels");
			if(StringUtil.isEmpty(topicChannelsStr))
			{
				topicChannels=null;
			}
			else
			{
				topicChannels=new Gson().fromJson(topicChannelsStr,TopicChannels.class);
			}
		}
		catch(Exception e)
		{
		}
		return topicChannels;
	}
	/**
	 * 设置TopicChannels
	 * @param topicChannels TopicChannels
	 */
	public static void setTopicChannels(TopicChannels topicChannels)
	{
		try
		{
			Gson gson=new Gson();
			String topicChannelsStr=gson.toJson(topicChannels);
			SharedPerferencesUtil.getInstance().putPair("topic_channels",topicChannelsStr);
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * 获取我的收藏
	 * @return Infos
	 */
	public static Infos getMyCollections()
	{
		Infos my_collections=null;
		try
		{
			String my_collections_str=
					SharedPerferencesUtil.getInstance().getValuebyKey("my_collections");
			if(StringUtil.isEmpty(my_collections_str))
			{
				// Never returns null. An empty key or a parse failure gives a fresh empty Infos
				// from InfoHelper.newInstance.
				my_collections=InfoHelper.newInstance();
			}
			else
			{
				my_collections=new Gson().fromJson(my_collections_str,Infos.class);
			}
		}
		catch(Exception e)
		{
			my_collections=InfoHelper.newInstance();
		}
		return my_collections;
	}
	/**
	 * 添加我的收藏
	 */
	public static void addMyCollection(Context ct,Info data)
	{
		if(data==null)
		{
			return;
		}
		try
		{
			Infos infos=SharedPerferencesHelper.getMyCollections();
			// Duplicates are found with Info's equals. An item already present is skipped without
			// a toast.
			if(infos.infos.contains(data))
			{
				return;
			}
			// The newest collection goes first. The whole list is reserialized and written back
			// under the same key.
			infos.infos.add(0,data);
			Gson gson=new Gson();
			String collectsStr=gson.toJson(infos);
			SharedPerferencesUtil.getInstance().putPair("my_collections",collectsStr);
			// The success toast shows only after the write. Any exception skips both the write and
			// the toast.
			ToastUtil.getInstance().toastMessageWithId(ct,R.string.add_collection_success);
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * 删除我的收藏
	 */
	public static void removeMyCollection(Context ct,Info data)
	{
		if(data==null)
		{
			return;
		}
		try
		{
			Infos infos=SharedPerferencesHelper.getMyCollections();
			// Removing an item that is not stored does nothing and shows no toast.
			if(!infos.infos.contains(data))
			{
				return;
			}
			infos.infos.remove(data);
			Gson gson=new Gson();
			String collectsStr=gson.toJson(infos);
			SharedPerferencesUtil.getInstance().putPair("my_collections",collectsStr);
			ToastUtil.getInstance().toastMessageWithId(ct,R.string.remove_collection_success);
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * 是否收藏
	 * @return boolean
	 */
	public static boolean isCollected(Info data)
	{
		if(data==null)
		{
			return false;
		}
		try
		{
			// Uses the same equals-based lookup as add and remove. A null argument or any error
			// counts as not collected.
			Infos infos=SharedPerferencesHelper.getMyCollections();
			if(infos.infos.contains(data))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(Exception e)
		{
			return false;
		}
	}
	/**
	 * 获取应用程序登陆用户信息
	 * @return User
	 */
	public static User getLoginUser()
	{
		User user=null;
		try
		{
			String userStr=SharedPerferencesUtil.getInstance().getValuebyKey("login_user");
			if(StringUtil.isEmpty(userStr))
			{
				user=null;

			}
			else
			{
				user=new Gson().fromJson(userStr,User.class);
			}
		}
		catch(Exception e)
		{
		}
		return user;
	}
	/**
	 * 设置应用程序登陆用户信息
	 * @param user User
	 */
	public static void setLoginUser(User user)
	{
		try
		{
			Gson gson=new Gson();
			// The user is written to storage before AppContent's copy is set. If serialization
			// throws, neither is updated.
			String userStr=gson.toJson(user);
			SharedPerferencesUtil.getInstance().putPair("login_user",userStr);
			AppContent.getInstance().setLoginUser(user);
		}
		catch(Exception e)
		{

		}
	}
	/**
	 * 获取Version
	 * @return AppVersion
	 */
	public static AppVersion getIgnoreVersion()
	{
		AppVersion appVersion=null;
		try
		{
			String appVersionStr=SharedPerferencesUtil.getInstance().getValuebyKey("ignore_version");
			if(StringUtil.isEmpty(appVersionStr))
			{
				appVersion=null;

			}
			else
			{
				// Null when no version has been ignored or the stored JSON fails to parse.
				appVersion=new Gson().fromJson(appVersionStr,AppVersion.class);
			}
		}
		catch(Exception e)
		{
		}
		return appVersion;
	}
	/**
	 * 设置IgnoreVersion
	 */
	public static void setIgnoreVersion(AppVersion appVersion)
	{
		try
		{
			Gson gson=new Gson();
			// A null argument stores the text "null", which getIgnoreVersion reads back as null.
			String appVersionStr=gson.toJson(appVersion);
			SharedPerferencesUtil.getInstance().putPair("ignore_version",appVersionStr);
		}
		catch(Exception e)
		{

		}
	}
}
