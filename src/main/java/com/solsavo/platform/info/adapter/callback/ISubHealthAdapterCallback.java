/*
 * Notified with the row position after an answer is chosen on a health test item.
 */
package com.solsavo.platform.info.adapter.callback;

public interface ISubHealthAdapterCallback {
    
    /**
     * 测试选项选择后回调
     * @param position 
     */
    void checkAnswer(int position);
}
