/*
 * Implemented by the handler of clicks on info list rows.
 */
package com.solsavo.platform.info.adapter.callback;

import com.solsavo.platform.info.model.Info;

public interface IInfoListAdapterCallback {
    /**
     * 当点击条目
     * @param info
     */
    void onClickItem(Info info);
}
