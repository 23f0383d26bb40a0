/*
 * Passes the parsed hot-word response to the search fragment for binding. A response that is not a
 * HotWords instance throws ClassCastException at the cast.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.HotWords;

final class HotWordsResponseListener implements Response.Listener {
    final InfoSearchFragment searchFragment;

    HotWordsResponseListener(InfoSearchFragment fragment) {
        this.searchFragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        this.searchFragment.bindHotWords((HotWords) response);
    }
}
