/*
 * Gathers static operations for news items: grouping a feed into display rows, merging and
 * persisting the channel list, cloning and queuing downloads, and sending comment, like,
 * collection and read-mark requests. Each network method builds a GsonRequest and adds it to the
 * shared HttpHelper queue, then returns at once. The response or error goes to the listener
 * objects built around the passed view, activity or callback. Most user actions first check
 * AppContent's login user. When no user is logged in, they hand off to LoginHelper and send
 * nothing.
 */
package com.solsavo.platform.info.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.adapter.callback.ICollectionListAdapterCallback;
import com.solsavo.platform.info.adapter.callback.INewsListAdapterCallback;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.HomepageInfos;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.InfoChannels;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.model.Page;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.model.comment.Comment;
import com.solsavo.platform.info.service.RemindService;
import com.solsavo.platform.info.thirdpart.tencent.CommentCountResponse;
import com.solsavo.platform.info.thirdpart.tencent.LoginHelper;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.thirdpart.tencent.User;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** 
 * 类描述 ：信息帮助类
 */
public class InfoHelper
{
	/**
	 * 获取HomepageInfos
	 * @param homepageInfos 资讯数据
	 * @param infos 源数据
	 * @param removeCurrentData 是否清除当前数据
	 * @return HomepageInfos
	 */
	public static HomepageInfos getHomeInfos(HomepageInfos homepageInfos, Infos infos, boolean removeCurrentData)
	{
		// A null holder is replaced by a new one with an empty row list, so the caller always gets
		// a non-null result.
		if(homepageInfos==null)
		{
			homepageInfos=new HomepageInfos();
			homepageInfos.infos=new ArrayList<List<Info>>();
		}
		// An empty or null source returns the holder untouched, keeping whatever rows it already
		// had.
		if(infos==null||infos.infos.size()==0)
		{
			return homepageInfos;
		}
		if(removeCurrentData)
		{
			homepageInfos.infos.removeAll(infos.infos);
		}
		// The row list is always rebuilt from the new source, so rows from an earlier call never
		// survive.
		homepageInfos.infos.clear();
		homepageInfos.sourceInfos=infos;
		List<Info> row;
		int count=infos.infos.size();
		// Counts items in the current run. Items 1 to 5 of a run get a row each, and the 6th
		// starts a row of up to three items. For example, 10 items give rows
		// [0],[1],[2],[3],[4],[5,6,7],[8],[9].
		int rowsInRun=0;
		for(int i=0;i<count;i++)
		{
			rowsInRun++;
			if(rowsInRun<=5)
			{ //Info
				row=new ArrayList<Info>();
				row.add(infos.infos.get(i));
				homepageInfos.infos.add(row);
			}
			else
			{ //Info + Info + Info
				row=new ArrayList<Info>();
				row.add(infos.infos.get(i));
				homepageInfos.infos.add(row);
				// The inner ++i steps consume the extra items so the outer i++ resumes after them.
				// The checks stop a short tail from reading past the end, so a final row may hold
				// one or two items.
				if(++i<count)
				{
					row.add(infos.infos.get(i));
					if(++i<count)
					{
						row.add(infos.infos.get(i));
					}
				}
				// The run restarts at zero, so the next five items again get single rows.
				rowsInRun=0;
			}// end else
		}
		return homepageInfos;
	}
	/**
	 * 缓存数据
	 * @param plateInfos
	 * @return InfoChannels
	 */
	public static final InfoChannels synchronizedInfoChannels(InfoChannels plateInfos)
	{
		if(plateInfos!=null)
		{
			// The merged result is built on the stored list, so channels the user already has keep
			// their order and position.
			InfoChannels currentPlateInfos=SharedPerferencesHelper.getNavInfoChannel();

			// 更新频道信息
			for(InfoChannel storedChannel:currentPlateInfos.infoChannels)
			{
				// Matching uses InfoChannel's equals. A matched stored entry takes the server's
				// name and URLs and the ad flag, and the match is taken out of the incoming list
				// so it is not appended again.
				if(plateInfos.infoChannels.contains(storedChannel))
				{
					InfoChannel newChannel=plateInfos.infoChannels.get(plateInfos.infoChannels
							.indexOf(storedChannel));
					storedChannel.channelName=newChannel.channelName;
					storedChannel.flashUrl=newChannel.flashUrl;
					storedChannel.topUrl=newChannel.topUrl;
					storedChannel.hasAdSdk=newChannel.hasAdSdk;
					storedChannel.listItemUrl=newChannel.listItemUrl;
					plateInfos.infoChannels.remove(storedChannel);
				}
			}

			// Only server channels with no stored match remain and are added at the end. For
			// example, stored [A,B] and incoming [B',C] give [A,B updated from B',C].
			currentPlateInfos.infoChannels.addAll(plateInfos.infoChannels);
			SharedPerferencesHelper.setNavInfoChannel(currentPlateInfos);

			// 热词搜索
			if(!StringUtil.isEmpty(plateInfos.searchData))
			{
				// The hot search words arrive as one comma-separated string and are inserted one
				// word per element.
				AppContent.getInstance().getSqLiteHelper().insertHotWords(plateInfos.searchData.split(","));
			}

			// Callers receive the merged stored list, not the server object. A null argument is
			// returned as null.
			plateInfos=currentPlateInfos;
		}

		return plateInfos;
	}
	/**
	 * 深度克隆
	 * @param obj
	 * @return Infos
	 */
	public static synchronized Infos deepColone(Infos obj)
	{
		// Writes the object to a byte array and reads it back, so the copy shares no references
		// with the source. This needs Infos and everything it holds to be Serializable. If the
		// write or read fails, the stack trace is printed and null is returned.
		Infos newObj=null;
		ByteArrayOutputStream bo;
		ByteArrayInputStream bi;
		ObjectOutputStream oo;
		ObjectInputStream oi;
		try
		{
			bo=new ByteArrayOutputStream();
			oo=new ObjectOutputStream(bo);
			oo.writeObject(obj);
			bi=new ByteArrayInputStream(bo.toByteArray());
			oi=new ObjectInputStream(bi);
			newObj=(Infos)oi.readObject();
		}
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return newObj;
	}
	/**
	 * 下载资讯
	 * @param data Infos
	 */
	public static void downloadInfos(Context context, Infos data, InfoChannel infoChannel)
	{
		// A null or empty list or a missing channel sends nothing.
		if(data==null||data.infos==null||data.infos.isEmpty()||infoChannel==null)
		{
			return;
		}

		LogUtil.i("download",
				"downloadInfos infos.type:"+data.infoType+" size: "+data.infos.size());

		// The download itself runs in RemindService. It receives the list and channel as
		// serializable extras under "infos" and "info_channel" with the action
		// "FLAG_INFOS_DOWNLOAD".
		Intent intent=new Intent(context,RemindService.class);
		intent.setAction("FLAG_INFOS_DOWNLOAD");
		Bundle bundle=new Bundle();
		bundle.putSerializable("infos",data);
		bundle.putSerializable("info_channel",infoChannel);
		intent.putExtras(bundle);
		context.startService(intent);
	}
	/**
	 * 获取infoChannel
	 * @param topic Topic
	 */
	public static InfoChannel getInfoChannelFromTopic(Topic topic)
	{
		// A null topic gives null. Otherwise only the list URL and name are filled, from the
		// topic's href and title.
		InfoChannel infoChannel=null;
		if(topic==null)
		{
			return infoChannel;
		}
		infoChannel=new InfoChannel();
		infoChannel.listItemUrl=topic.href;
		infoChannel.channelName=topic.title;

		return infoChannel;
	}
	/**
	 * 获取Infos
	 * @return Infos
	 */
	public static final Infos newInstance()
	{
		// Used as the empty fallback for stored collections. The page count starts at
		// Integer.MAX_VALUE and the current page at 1.
		Infos infos=new Infos();
		infos.infos=new ArrayList<Info>();
		infos.page=new Page();
		infos.page.count=Integer.MAX_VALUE;
		infos.page.currentPage=1;
		return infos;
	}
	/**
	 * 设置InfoComment
	 * @param ct Context
	 * @param tvComment TextView
	 * @param info Info
	 */
	public static final void setInfoComment(final Context ct, final TextView tvComment, Info info)
	{
		// The count arrives later in CommentCountListener, which holds the TextView to update.
		// Failures go to CommentErrorLogListener.
		GsonRequest<CommentCountResponse> jsonRequest=new GsonRequest<CommentCountResponse>(
				ApiHelpter.getInfoCommentCountUrl(info),CommentCountResponse.class,
				new CommentCountListener(tvComment),new CommentErrorLogListener());
		HttpHelper.getInstance().getRequestQueue(ct).add(jsonRequest);
	}
	/**
	 * 添加InfoComment
	 * @param act Activity
	 * @param comment String
	 * @param info Info
	 */
	public static final void addInfoComment(Activity act, String comment, Info info)
	{
		// Without a logged-in user, a login prompt is shown and no comment is sent.
		User userInfo=AppContent.getInstance().getLoginUser();
		if(userInfo==null)
		{
			LoginHelper.getInstance().loginFirst(act);
			return;
		}
		// Values are URL-encoded, so an '&' or '=' in a name or comment cannot split the form body.
		StringBuffer params=new StringBuffer();
		// openid and aid are appended as is, while the user-entered fields pass through
		// Uri.encode.
		params.append("openid="+userInfo.openid);
		params.append("&username="+Uri.encode(userInfo.userDetail.nickname));
		params.append("&gender="+Uri.encode(userInfo.userDetail.gender));
		params.append("&avatar="+Uri.encode(userInfo.userDetail.iconBigUrl));
		params.append("&aid="+info.documentId);
		params.append("&content="+Uri.encode(comment));

		GsonRequest<LoginResponse> jsonRequest=new GsonRequest<LoginResponse>(
				ApiHelpter.getInfoCommentAddUrl(info),LoginResponse.class,params,
				new CommentResponseListener(act),new GenericErrorLogListener());
		HttpHelper.getInstance().getRequestQueue(act).add(jsonRequest);
	}
	/**
	 * 添加InfoDing
	 * @param act Activity
	 * @param comment Comment
	 */
	public static void addInfoDing(final Activity act, final Comment comment,
			final BaseAdapter adapter)
	{
		// No login check is made and no parameters are built here. The request goes straight to
		// the comment's own ding_url. The listener gets the comment and adapter so it can update
		// the list.
		GsonRequest<LoginResponse> jsonRequest=new GsonRequest<LoginResponse>(comment.ding_url,
				LoginResponse.class,new GoodsCountResponseListener(comment, adapter),
				new PraiseErrorListener(act));
		HttpHelper.getInstance().getRequestQueue(act).add(jsonRequest);
	}
	/**
	 * 添加InfoCollection
	 * @param act Activity
	 * @param btnCollection TextView
	 * @param info Info
	 */
	public static final void addInfoCollection(final Activity act, final TextView btnCollection,
			Info info)
	{
		// Same login guard and parameter set as the comment call, minus the content. The result
		// goes to FavoriteAddListener with the button.
		User userInfo=AppContent.getInstance().getLoginUser();
		if(userInfo==null)
		{
			LoginHelper.getInstance().loginFirst(act);
			return;
		}
		StringBuffer params=new StringBuffer();
		params.append("openid="+userInfo.openid);
		params.append("&username="+Uri.encode(userInfo.userDetail.nickname));
		params.append("&gender="+Uri.encode(userInfo.userDetail.gender));
		params.append("&avatar="+Uri.encode(userInfo.userDetail.iconBigUrl));
		params.append("&aid="+info.documentId);

		GsonRequest<LoginResponse> jsonRequest=new GsonRequest<LoginResponse>(
				ApiHelpter.getAddInfoCollectionUrl(),LoginResponse.class,params,
				new FavoriteAddListener(act, btnCollection), new FavoriteAddErrorListener(act));
		HttpHelper.getInstance().getRequestQueue(act).add(jsonRequest);
	}
	/**
	 * 删除InfoCollection
	 * @param act Activity
	 * @param btnCollection TextView
	 * @param info Info
	 */
	public static final void deleteInfoCollection(final Activity act,
			final TextView btnCollection, Info info)
	{
		// Mirrors addInfoCollection, but sends to the delete URL and reports through
		// FavoriteRemoveListener.
		User userInfo=AppContent.getInstance().getLoginUser();
		if(userInfo==null)
		{
			LoginHelper.getInstance().loginFirst(act);
			return;
		}
		StringBuffer params=new StringBuffer();
		params.append("openid="+userInfo.openid);
		params.append("&username="+Uri.encode(userInfo.userDetail.nickname));
		params.append("&gender="+Uri.encode(userInfo.userDetail.gender));
		params.append("&avatar="+Uri.encode(userInfo.userDetail.iconBigUrl));
		params.append("&aid="+info.documentId);

		GsonRequest<LoginResponse> jsonRequest=new GsonRequest<LoginResponse>(
				ApiHelpter.getDelInfoCollectionUrl(),LoginResponse.class,params,
				new FavoriteRemoveListener(act, btnCollection),
				new FavoriteDeleteErrorListener(act));
		HttpHelper.getInstance().getRequestQueue(act).add(jsonRequest);
	}
	/**
	 * 初始化InfoCollection
	 * @param act Activity
	 * @param btnCollection TextView
	 * @param info Info
	 */
	public static final void initInfoCollection(final Activity act,
			final TextView btnCollection, Info info)
	{
		// The button is tagged as not collected under its own id before any check. It stays that
		// way when no user is logged in, and until CollectionStatusListener replaces it.
		btnCollection.setTag(btnCollection.getId(), false);
		User userInfo=AppContent.getInstance().getLoginUser();
		if(userInfo==null)
		{
			// The second argument is false here, unlike the other login prompts in this class.
			LoginHelper.getInstance().loginFirst(act,false);
			return;
		}
		StringBuffer params=new StringBuffer();
		params.append("openid="+userInfo.openid);
		params.append("&username="+Uri.encode(userInfo.userDetail.nickname));
		params.append("&gender="+Uri.encode(userInfo.userDetail.gender));
		params.append("&avatar="+Uri.encode(userInfo.userDetail.iconBigUrl));
		params.append("&aid="+info.documentId);

		// openid and aid go into the URL query and also into the parameter body.
		GsonRequest<LoginResponse> jsonRequest=new GsonRequest<LoginResponse>(ApiHelpter
				.getIsInfoCollectionUrl()
				+"&openid="
				+userInfo.openid
				+"&aid="
				+info.documentId,LoginResponse.class,params,new CollectionStatusListener(
				btnCollection),new CollectionStatusErrorListener(btnCollection));
		HttpHelper.getInstance().getRequestQueue(act).add(jsonRequest);
	}
	/**
	 * 删除InfoCollection
	 * @param act Activity
	 * @param documentId String
	 * @param callback ICollectionListAdapterCallback
	 */
	public static final void deleteInfoCollections(final Activity act, String documentId,
			final ICollectionListAdapterCallback callback)
	{
		User userInfo=AppContent.getInstance().getLoginUser();
		if(userInfo==null)
		{
			LoginHelper.getInstance().loginFirst(act);
			return;
		}
		StringBuffer params=new StringBuffer();
		params.append("openid="+userInfo.openid);
		params.append("&username="+Uri.encode(userInfo.userDetail.nickname));
		params.append("&gender="+Uri.encode(userInfo.userDetail.gender));
		params.append("&avatar="+Uri.encode(userInfo.userDetail.iconBigUrl));
		// Takes the document id directly instead of an Info. The outcome goes to the adapter
		// callback through the response and error listeners.
		params.append("&aid="+documentId);

		GsonRequest<LoginResponse> jsonRequest=new GsonRequest<LoginResponse>(
				ApiHelpter.getDelInfoCollectionUrl(),LoginResponse.class,params,
				new DeleteCollectionResponseListener(act, callback),
				new DeleteCollectionErrorListener(act, callback));
		HttpHelper.getInstance().getRequestQueue(act).add(jsonRequest);
	}
	/**
	 * 订阅已读
	 * @param ct Context
	 * @param info Info
	 * @param callback INewsListAdapterCallback
	 */
	public static final void subscribeMarkRead(final Context ct, Info info,
			final INewsListAdapterCallback callback)
	{
		User userInfo=AppContent.getInstance().getLoginUser();
		// The buffer starts with "?1=1" so every later pair can begin with '&', whether or not the
		// user fields are added.
		StringBuffer params=new StringBuffer("?1=1");
		// Marking read works without a login. Only the user fields are left out.
		if(userInfo!=null)
		{
			params.append("&openid="+userInfo.openid);
			params.append("&username="+Uri.encode(userInfo.userDetail.nickname));
			params.append("&gender="+Uri.encode(userInfo.userDetail.gender));
			params.append("&avatar="+Uri.encode(userInfo.userDetail.iconBigUrl));
		}
		// This call sends info.id and info.specid, where the collection calls send documentId.
		params.append("&aid="+info.id);
		params.append("&specid="+info.specid);

		GsonRequest<LoginResponse> jsonRequest=new GsonRequest<LoginResponse>(
				ApiHelpter.getSubscribeMarkReadUrl(),LoginResponse.class,params,
				new MarkReadResponseListener(callback, ct), new MarkReadErrorListener(ct, callback));
		HttpHelper.getInstance().getRequestQueue(ct).add(jsonRequest);
	}
}
