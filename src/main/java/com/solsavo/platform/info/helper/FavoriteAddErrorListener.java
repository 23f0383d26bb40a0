/*
 * Handles a failed add-favorite request by showing the add-favorite failure toast in the given
 * activity and logging the error's localized message as a warning under the "comment" tag.
 */
package com.solsavo.platform.info.helper;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class FavoriteAddErrorListener implements Response.ErrorListener {

    private final Activity activity;

    FavoriteAddErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().toastMessage(activity, "添加收藏失败");
        LogUtil.w("comment", error.getLocalizedMessage());
    }
}
