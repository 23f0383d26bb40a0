/*
 * Applies a successful vote reply to one comment and refreshes the list adapter that shows it.
 */
package com.solsavo.platform.info.helper;

import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.solsavo.platform.info.model.comment.Comment;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.LogUtil;

final class GoodsCountResponseListener implements Response.Listener<LoginResponse> {
    
    GoodsCountResponseListener(final Comment comment, final BaseAdapter adapter) {
        this.comment = comment;
        this.adapter = adapter;
    }
    
    private final Comment comment;
    private final BaseAdapter adapter;
    
    @Override
    public final void onResponse(final LoginResponse loginResponse) {
        if (loginResponse != null && loginResponse.status == 1) {
            LogUtil.d("comment", loginResponse.msg);
            // The count comes from the server rather than being added to locally, so a reply with
            // count 8 sets goods to 8 whatever it was before.
            comment.goods = loginResponse.count;
            // Redraws the list so the row shows the new count. On failure neither the comment nor
            // the list changes.
            adapter.notifyDataSetChanged();
        } else {
            LogUtil.w("comment", "顶失败");
        }
    }
};
