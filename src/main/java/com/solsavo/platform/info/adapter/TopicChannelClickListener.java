/*
 * On click, hands the adapter's callback both the TopicChannel and the row position fixed at
 * construction, so the receiver gets the entry and its index. The callback must be non-null.
 */
package com.solsavo.platform.info.adapter;

import android.view.View;

import com.solsavo.platform.info.model.TopicChannel;

final class TopicChannelClickListener implements View.OnClickListener {
    final TopicChannelListAdapter adapter;
    private final TopicChannel topicChannel;
    private final int position;
    TopicChannelClickListener(TopicChannelListAdapter adapter,TopicChannel topicChannel,int position){
        this.adapter = adapter;
        this.topicChannel = topicChannel;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        adapter.callback.onClickItem(topicChannel,position);
    }

}
