package com.solsavo.platform.info.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.platform.info.model.Topic;

/**
 * Caches the row's views, found once at inflation, so rebinding skips the findViewById lookups.
 */
final class TopicViewHolder {
	final TopicListAdapter adapter;
	public TextView titleView;
	public TextView timeView;
	public ImageView thumbnail;
	public View subscribeButton;
	public View subscribedLabel;
	public TextView descriptionView;
	public TextView extraTimeView;
	/** The topic the row shows now; a late subscription check redraws the row only for it. */
	Topic topic;
	
	
	TopicViewHolder(TopicListAdapter adapter)
	{
	    this.adapter = adapter;
	}
}
