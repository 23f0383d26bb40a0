/*
 * Shows the topic-fetch failure toast through the given context when the request fails. The error
 * itself is neither logged nor inspected.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.ToastUtil;

final class TopicErrorListener implements Response.ErrorListener {

    private final Context context;

    TopicErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().toastMessage(context, "获取专题失败");
    }
}
