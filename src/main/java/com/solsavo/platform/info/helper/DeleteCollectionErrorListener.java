/*
 * Handles a network failure of a delete-collections request: it toasts a failure message, logs the
 * error and tells the adapter callback that the deletion failed. The response listener also passes
 * false when the status is not 1, so the callback cannot tell a network error from a server
 * rejection.
 */
package com.solsavo.platform.info.helper;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.adapter.callback.ICollectionListAdapterCallback;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class DeleteCollectionErrorListener implements Response.ErrorListener {
    DeleteCollectionErrorListener(final Activity activity, final ICollectionListAdapterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    private final Activity activity;
    private final ICollectionListAdapterCallback callback;
    
    @Override
    public final void onErrorResponse(final VolleyError error) {
        ToastUtil.getInstance().toastMessage(activity, "删除收藏失败");
        LogUtil.w("comment",
                error.getLocalizedMessage());
        callback.onDeleteCollections(false);
    }
}
