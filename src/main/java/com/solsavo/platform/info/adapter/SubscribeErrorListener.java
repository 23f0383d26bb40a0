/*
 * Handles a failed Volley subscription-status request from TopicListAdapter by logging a warning
 * only. The row's subscribe controls keep whatever state they already had.
 */
package com.solsavo.platform.info.adapter;

import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;

final class SubscribeErrorListener implements com.android.volley.Response.ErrorListener {

    final TopicListAdapter adapter;

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        LogUtil.w("subscripe", "\u670D\u52A1\u5668\u663E\u793A\u6CA1\u6709\u8BA2\u9605 ");
    }

    SubscribeErrorListener(TopicListAdapter adapter){
        this.adapter = adapter;
    }
}
