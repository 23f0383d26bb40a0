package com.solsavo.platform.info.adapter.callback;

import com.solsavo.platform.info.model.Info;

/**
 * Host hooks for collection rows: clicks, checkbox changes and deletion.
 */
public interface ICollectionListAdapterCallback {
    /**
     * 当点击条目
     * @param info
     */
    void onClickItem(Info info);
    
    /**
     * 当单选框check改变时
     * @param info
     * @param isChecked
     */
    void onCheckChange(Info info, boolean isChecked);
    
    /**
     * 删除收藏
     */
    void onDeleteCollections(boolean flag);
}
