/*
 * Holds the title view of one topic channel row, together with the adapter that owns it.
 */
package com.solsavo.platform.info.adapter;

import android.widget.TextView;

final class TopicChannelViewHolder {
	final TopicChannelListAdapter adapter;
	public TextView titleView;
	
	TopicChannelViewHolder(TopicChannelListAdapter adapter)
	{
	    this.adapter = adapter;
	}
	
}
