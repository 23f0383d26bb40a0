package com.solsavo.platform.info.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
	
	
	TopicViewHolder(TopicListAdapter adapter)
	{
	    this.adapter = adapter;
	}
}
