package com.solsavo.platform.info.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed request is dropped; only the loading view is hidden.
 */
final class DetailErrorListener implements Response.ErrorListener {
    private final InfoDetailActivity activity;

    DetailErrorListener(InfoDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.hideLoading();
    }
}
