/*
 * Feeds a list of topic rows showing picture, title, description, read count and subscribe
 * controls. Subscribe state comes from TopicHelper, while read flags are copied from the saved
 * subscriptions loaded once at construction. Outside subscribe mode, and only for a logged-in
 * user, each bind of a topic also queues a Volley request asking the server whether it is
 * subscribed; a positive reply is recorded and the row is redrawn through updateSubscribeState.
 * Clicks and subscribe presses reach the callback through per-row listeners.
 */
package com.solsavo.platform.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.callback.ITopicListAdapterCallback;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.ImageLoaderHelper;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.TopicHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.model.Topics;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.thirdpart.tencent.User;
import com.solsavo.platform.info.util.StringUtil;

public class TopicListAdapter extends BaseAdapter {

	/**
	 * SubscribeResponseListener also reads this when it stores a confirmed subscription.
	 */
	public Context mContext = null;
	private LayoutInflater	inflater;
	
	private DisplayImageOptions	imageOptions;	

	private Topics	topics;

	/**
	 * This is loaded only in the constructors and never reassigned afterwards.
	 */
	private Topics	subscriptions;	//我的订阅信息
	
	private User loginUser;
	
	/**
	 * The row listeners read this; when it is null, getView attaches no click listeners.
	 */
	ITopicListAdapterCallback callback;

	/**
	 * Picks which layout updateSubscribeState draws, and which presses TopicSubscribeClickListener
	 * passes on.
	 */
	boolean subscribeMode;	//是否是我的订阅view
	
	private boolean showTimeLabel;
	
	public TopicListAdapter(Context context, Topics topics,	ITopicListAdapterCallback callback,boolean subscribeMode,boolean showTimeLabel) {
		this.mContext = context;
		this.topics = topics;
		this.callback	= callback;
		this.inflater = LayoutInflater.from(mContext);

		this.subscribeMode = subscribeMode;
		this.showTimeLabel = showTimeLabel;
		imageOptions = ImageLoaderHelper.getDefaultDisplaySmallImageOptions();		
		subscriptions = SharedPerferencesHelper.getMySubscriptionInfo();
		loginUser = AppContent.getInstance().getLoginUser();
	}
	
	/**
	 * Leaves subscribeMode and showTimeLabel false, which gives the non-subscription layout with
	 * server checks.
	 */
	public TopicListAdapter(Context context, Topics topics,	ITopicListAdapterCallback callback) {
		this.mContext = context;
		this.topics = topics;
		this.callback	= callback;
		this.inflater = LayoutInflater.from(mContext);

		imageOptions = ImageLoaderHelper.getDefaultDisplaySmallImageOptions();		
		subscriptions = SharedPerferencesHelper.getMySubscriptionInfo();
		loginUser = AppContent.getInstance().getLoginUser();
	}

	@Override
	public int getCount() {
		// A null Topics, a null list or an empty list all count as zero rows.
		return !isTopicsEmpty(topics) ? topics.topics.size() : 0;
	}
	

	@Override
	public Object getItem(int position) {
		return !isTopicsEmpty(topics) ? topics.topics.get(position) : null;
	}
	
	private static boolean isTopicsEmpty(Topics topics){
		return (topics == null || topics.topics == null) ? true: topics.topics.isEmpty();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TopicViewHolder holder;
		
		// A recycled view without a holder tag is handled like a missing view, and a fresh row is
		// inflated.
		if (convertView == null || convertView.getTag() == null) { 
			
			convertView = inflater.inflate(R.layout.app_list_item_topic, null);
			holder = new TopicViewHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.app_list_item_topic_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.app_list_item_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.app_list_item_topic_status);
			
			holder.extraTimeView = (TextView) convertView.findViewById(R.id.app_list_item_topic_extra_status);
			
			holder.descriptionView = (TextView) convertView.findViewById(R.id.app_list_item_topic_summary);
			holder.subscribeButton = convertView.findViewById(R.id.app_list_item_topic_subscribe);
			holder.subscribedLabel = convertView.findViewById(R.id.app_list_item_topic_subscribed);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}

		final Topic	topic = (Topic) getItem(position);
		// This is set before anything else, so a late reply for the row's previous topic finds a
		// mismatch and leaves the row alone.
		holder.topic = topic;
		
		// A null topic hides the row but still returns the view, because getView must return one.
		if(topic == null) {
			convertView.setVisibility(View.GONE);
			return convertView;
		}
		else {
			convertView.setVisibility(View.VISIBLE);
		}
		
		if (StringUtil.isEmpty(topic.litpicUrl)) {
			holder.thumbnail.setVisibility(View.GONE);
		} else {
			holder.thumbnail.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(topic.litpicUrl, holder.thumbnail, imageOptions);
		}
		holder.titleView.setText(topic.title);
		holder.descriptionView.setText(topic.description);

		//通过topic的id取出topic的阅读情况
		if(subscriptions != null && subscriptions.topics != null && subscriptions.topics.contains(topic)){
			// contains and indexOf rely on Topic.equals. The matching saved entry supplies
			// is_read, which is written onto this list's own Topic.
			int index = subscriptions.topics.indexOf(topic);
			Topic oldTopic = subscriptions.topics.get(index);
			topic.is_read = oldTopic.is_read;
		}
		
		// In subscribe mode, updateSubscribeState may then replace this read count text with the
		// subscription time.
		holder.timeView.setText(String.format(mContext.getResources().getString(R.string.subscribe_status_read), String.valueOf(topic.read_count)));
		

		//显示类型：订阅，推荐
		//list是否是订阅页面的列表
		updateSubscribeState(holder,topic);
		
		if(!subscribeMode && loginUser != null){
			String urlIsSubscribe = ApiHelpter.getIsSubscribeUrl(topic);
			// The openid is appended after '&', which assumes the URL from getIsSubscribeUrl
			// already has a query part.
			urlIsSubscribe += "&openid="+loginUser.openid;
			// The listener gets the holder so the later reply can redraw this row after checking
			// holder.topic.
			GsonRequest<LoginResponse> isSubscribeRequest = new GsonRequest<LoginResponse>(urlIsSubscribe, LoginResponse.class, 
					new SubscribeResponseListener(this, topic, holder), new SubscribeErrorListener(this));
			 HttpHelper.getInstance().getRequestQueue(mContext).add(isSubscribeRequest);
		}
		
		// New listeners are made on each bind so they capture the current topic, replacing those
		// left from the row's previous topic.
		if(callback != null){
			convertView.setOnClickListener(new TopicItemClickListener(this, topic));
			//订阅
			holder.subscribeButton.setOnClickListener(new TopicSubscribeClickListener(this, topic));
		}
		return convertView;
	}

	/**
	 * Draws the subscribe controls from TopicHelper.isSubscribe. In subscribe mode, the button
	 * text switches between cancel and subscribe, and the subscribed label is hidden. A subscribed
	 * topic there also shows how long ago it was subscribed. Otherwise, a subscribed topic shows
	 * the label and leaves the button invisible but still taking its space, while an unsubscribed
	 * topic shows the button.
	 */
	final void updateSubscribeState(TopicViewHolder holder,Topic topic){
		if(subscribeMode)	//我的订阅
		{
			//取消订阅
			if(TopicHelper.isSubscribe(topic)){
				((Button)holder.subscribeButton).setText(R.string.subscribe_cancel);
				// Without showTimeLabel, the subscription time overwrites the read count that
				// getView wrote into timeView.
				if(!showTimeLabel)
					holder.timeView.setText(String.format(mContext.getResources().getString(R.string.subscribe_time), StringUtil.formatIntervalTime(topic.subscribeTime)));
				else{//显示另一个label
					holder.extraTimeView.setVisibility(View.VISIBLE);
					holder.extraTimeView.setText(String.format(mContext.getResources().getString(R.string.subscribe_time), StringUtil.formatIntervalTime(topic.subscribeTime)));
				}
			}
			//订阅
			else{
				((Button)holder.subscribeButton).setText(R.string.topic_subscribe);
			}
			holder.subscribedLabel.setVisibility(View.GONE);
		}
		else{
			//已经订阅
			if(TopicHelper.isSubscribe(topic)){
				holder.subscribedLabel.setVisibility(View.VISIBLE);
				holder.subscribeButton.setVisibility(View.INVISIBLE);
			}
			else{
				holder.subscribedLabel.setVisibility(View.GONE);
				holder.subscribeButton.setVisibility(View.VISIBLE);
			}
		}
	}

}
