/*
 * Error listener for a list fragment request that does nothing with the failure. No fragment state
 * changes on this error.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class InfoListErrorListener implements Response.ErrorListener {
    final InfoListFragment listFragment;

    InfoListErrorListener(InfoListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
