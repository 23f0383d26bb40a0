/*
 * Hands a click on a topic row to the adapter's callback as onClickItem, with the topic bound at
 * creation.
 */
package com.solsavo.platform.info.adapter;

import android.view.View;

import com.solsavo.platform.info.model.Topic;

final class TopicItemClickListener implements View.OnClickListener {
	final TopicListAdapter adapter;
	private final Topic topic;
	
	TopicItemClickListener(TopicListAdapter adapter, Topic topic)
	{
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public final void onClick(View view)
	{
	    adapter.callback.onClickItem(topic);
	}
}
