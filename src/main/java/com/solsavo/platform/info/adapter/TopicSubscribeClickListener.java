/*
 * Asks the callback to add or delete a subscription only when the press fits the mode. In
 * subscribe mode, only a subscribed topic is passed on; otherwise only an unsubscribed one is, and
 * every other press does nothing.
 */
package com.solsavo.platform.info.adapter;

import android.view.View;

import com.solsavo.platform.info.helper.TopicHelper;
import com.solsavo.platform.info.model.Topic;

final class TopicSubscribeClickListener implements View.OnClickListener {
	final TopicListAdapter adapter;
	private final Topic topic;
	
	TopicSubscribeClickListener(TopicListAdapter adapter, Topic topic)
	{
	    this.adapter = adapter;
	    this.topic = topic;
	}

	@Override
	public final void onClick(View view)
	{
	    if(adapter.subscribeMode)
	    {
	        if(TopicHelper.isSubscribe(topic))
	        {
	            adapter.callback.addDeleteSubscripe(topic);
	        }
	    }
	    else
	    if(!TopicHelper.isSubscribe(topic))
	    {
	        adapter.callback.addDeleteSubscripe(topic);
	    }
	}
}
