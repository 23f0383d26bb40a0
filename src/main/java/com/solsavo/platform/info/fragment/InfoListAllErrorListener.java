/*
 * On failure, binds null (the same empty case the success listener uses) and clears the fragment's
 * requesting flag.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class InfoListAllErrorListener implements Response.ErrorListener {
    final InfoListAllFragment listFragment;

    InfoListAllErrorListener(InfoListAllFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        listFragment.bindData(null);
        listFragment.requesting = false;
    }
}
