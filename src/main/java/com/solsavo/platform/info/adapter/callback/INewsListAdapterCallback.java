package com.solsavo.platform.info.adapter.callback;

/**
 * Host hook told whether the mark-as-read option is chosen.
 */
public interface INewsListAdapterCallback {
    /**
     * 标记为已读
     * @param isChouse 是否选中
     */
    void markRead(boolean isChouse);
}
