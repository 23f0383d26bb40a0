/*
 * Implemented by the handler of clicks on read circle rows, given the clicked ReadCircle.
 */
package com.solsavo.platform.info.adapter.callback;

import com.solsavo.platform.info.model.ReadCircle;

public interface IReadCircleListAdapterCallback {
    /**
     * 当点击条目
     * @param circle
     */
    void onClickItem(ReadCircle circle);
}
