/*
 * On a failed page request, refreshes the activity's page state and then hides loading; unlike
 * DetailPageListener, it does not advance the page counter itself.
 */
package com.solsavo.platform.info.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DetailPageErrorListener implements Response.ErrorListener {
    private final InfoDetailActivity activity;

    DetailPageErrorListener(InfoDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.updatePageState();
        activity.hideLoading();
    }
}
