/*
 * On a failed hot-word query, logs a warning and hides the hot-word list. No words are bound and
 * no retry is made.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;

final class HotWordsErrorListener implements Response.ErrorListener {
    final InfoSearchFragment searchFragment;

    HotWordsErrorListener(InfoSearchFragment fragment) {
        this.searchFragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LogUtil.w(this.searchFragment.TAG, "query hot word error ");
        this.searchFragment.hideHotWords();
    }
}
