/*
 * Turns a delete-collections response into a toast, a log line and a boolean for the adapter
 * callback.
 */
package com.solsavo.platform.info.helper;

import android.app.Activity;

import com.android.volley.Response;
import com.solsavo.platform.info.adapter.callback.ICollectionListAdapterCallback;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class DeleteCollectionResponseListener implements Response.Listener<LoginResponse> {
    
    DeleteCollectionResponseListener(final Activity activity, final ICollectionListAdapterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    private final Activity activity;
    private final ICollectionListAdapterCallback callback;
    
    @Override
    public final void onResponse(final LoginResponse loginResponse) {
        // Only status 1 counts as success. A null response or any other status takes the failure
        // branch, so each response ends with exactly one onDeleteCollections call whose value
        // matches the toast shown.
        if (loginResponse != null && loginResponse.status == 1) {
            ToastUtil.getInstance().toastMessage(activity, "删除收藏成功");
            LogUtil.d("comment", "删除收藏成功");
            callback.onDeleteCollections(true);
        } else {
            ToastUtil.getInstance().toastMessage(activity, "删除收藏失败");
            LogUtil.w("comment", "删除收藏失败");
            callback.onDeleteCollections(false);
        }
    }
}
