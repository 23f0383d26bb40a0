/*
 * Handles entries of the reading circle activity list, keyed by readCircle.type (comment, reply,
 * subscribe, collection, ding). onClickItem opens the matching screen. initActionContent fills two
 * TextViews with an add or delete label and the entry's title data.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.ReadCircle;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.util.IntentUtil;

/** 
 * 类描述 ：阅读圈帮助类
 */
public class ReadCircleHelper
{
	/** 评论*/
	public static final int TYPE_COMMENT=1;
	/** 回复*/
	public static final int TYPE_REPLY=2;
	/** 订阅*/
	public static final int TYPE_SUBSCRIBE=3;
	/** 收藏*/
	public static final int TYPE_COLLECTION=4;
	/** 顶*/
	public static final int TYPE_DING=5;
	/**
	 * 添加操作
	 */
	public static final int TYPE_ACTION_ADD=1;
	/**
	 * 删除操作
	 */
	public static final int TYPE_ACTION_DELETE=2;

	/**
	 * 点击事件处理
	 * @param ct
	 * @param readCircle
	 */
	public static void onClickItem(final Context ct,ReadCircle readCircle)
	{
		switch(readCircle.type)
		{
		// Comment and collection entries both open InfoDetailActivity with a minimal Info built
		// from the entry. The "infos" extra is set to null.
		case TYPE_COMMENT:
		case TYPE_COLLECTION:
			Info item=new Info();
			item.title=readCircle.title;
			item.detailUrl=readCircle.url;
			item.documentId=readCircle.documentId;
			item.litpicUrl=readCircle.litpic;//litpic
			Bundle bundle=new Bundle();
			bundle.putSerializable("infos",null);
			bundle.putSerializable("info",item);
			IntentUtil.startActivity(ct,InfoDetailActivity.class,bundle);
			break;
		case TYPE_SUBSCRIBE:
			// Navigation waits for this request. TopicResponseListener receives the topic and
			// TopicErrorListener receives any failure.
			GsonRequest<Topic> jsonRequest=
					new GsonRequest<Topic>(ApiHelpter.getTopicUrl(readCircle.documentId),Topic.class,
							new TopicResponseListener(ct),new TopicErrorListener(ct));
			HttpHelper.getInstance().getRequestQueue(ct).add(jsonRequest);
			break;
		// Replies, dings and any unknown type do nothing on click.
		case TYPE_REPLY:
		default:
			break;
		}
	}
	/**
	 * 初始化ActionContent
	 * @param actinContent
	 * @param titleData
	 * @param readCircle
	 */
	public static void initActionContent(final TextView actinContent,final TextView titleData,
			ReadCircle readCircle)
	{
		switch(readCircle.type)
		{
		case TYPE_COMMENT:
			// Any action other than TYPE_ACTION_ADD shows the delete text, so an action of 0 reads
			// as a deletion.
			actinContent.setText((readCircle.action==TYPE_ACTION_ADD)?"添加评论":"删除评论");
			titleData.setText(readCircle.title_data);
			break;
		case TYPE_COLLECTION:
			actinContent.setText((readCircle.action==TYPE_ACTION_ADD)?"添加收藏":"删除收藏");
			// Collection and subscribe entries clear the title line.
			titleData.setText(null);
			break;
		case TYPE_SUBSCRIBE:
			actinContent.setText((readCircle.action==TYPE_ACTION_ADD)?"添加订阅":"删除订阅");
			titleData.setText(null);
			break;
		// TYPE_DING has no case here, so, like replies, it shows "未知" along with the title data.
		case TYPE_REPLY:
		default:
			actinContent.setText("未知");
			titleData.setText(readCircle.title_data);
			break;
		}
	}
}
