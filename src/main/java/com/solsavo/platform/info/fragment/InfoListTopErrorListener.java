/*
 * Error listener for the list fragment's top-items request that does nothing. Unlike the homepage,
 * no cached top data is bound on failure.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class InfoListTopErrorListener implements Response.ErrorListener {
    final InfoListFragment listFragment;

    InfoListTopErrorListener(InfoListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
