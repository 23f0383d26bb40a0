/*
 * Receives a clicked topic channel together with its position in the list.
 */
package com.solsavo.platform.info.adapter.callback;

import com.solsavo.platform.info.model.TopicChannel;

public interface TopicChannelListAdapterCallback {
    /**
     * 当点击条目
     * @param topicChannel
     * @param position
     */
    void onClickItem(TopicChannel topicChannel,int position);
}
