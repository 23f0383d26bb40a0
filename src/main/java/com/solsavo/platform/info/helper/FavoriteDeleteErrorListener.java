/*
 * Handles a failed favorite-delete request by showing the same failure toast as the collection
 * error listener and logging the error. Unlike that listener it calls no callback, so nothing else
 * learns of the failure from here.
 */
package com.solsavo.platform.info.helper;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class FavoriteDeleteErrorListener implements Response.ErrorListener {
    FavoriteDeleteErrorListener(final Activity activity) {
        this.activity = activity;
    }
    
    private final Activity activity;
    
    @Override
    public final void onErrorResponse(final VolleyError error) {
        ToastUtil.getInstance().toastMessage(activity, "删除收藏失败");
        LogUtil.w("comment",
                error.getLocalizedMessage());
    }
}
