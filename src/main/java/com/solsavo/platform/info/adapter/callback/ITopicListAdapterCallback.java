package com.solsavo.platform.info.adapter.callback;

import com.solsavo.platform.info.model.Topic;

/**
 * Host hooks for topic clicks and subscription toggles.
 */
public interface ITopicListAdapterCallback {
    /**
     * 当点击条目
     * @param topic
     */
    void onClickItem(Topic topic);
    
    /**
     * 当取消订阅和订阅
     * @param topic
     */
    void addDeleteSubscripe(Topic topic);
}
