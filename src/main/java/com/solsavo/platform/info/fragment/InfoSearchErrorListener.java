/*
 * Restores the search screen after a failed search request. It ends the pull refresh, clears the
 * loading flag and view, resets the pull state, sets needsReset and turns the search field back to
 * plain text without suggestions.
 */
package com.solsavo.platform.info.fragment;

import android.text.InputType;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class InfoSearchErrorListener implements Response.ErrorListener {

    final InfoSearchFragment fragment;

    InfoSearchErrorListener(InfoSearchFragment infoSearchFragment)
    {
        fragment = infoSearchFragment;
    }

    public final void onErrorResponse(VolleyError volleyerror)
    {
        fragment.onRefreshComplete();
        fragment.mLoadingData = false;
        fragment.hideLoading();
        fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
        fragment.needsReset = true;
        fragment.searchInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // A failed next page is asked for again by the next load-more instead of being skipped.
        if (fragment.pageNumber > 1) {
            // A failure on page 3 sets it back to 2, while page 1 is left unchanged, so the
            // counter never drops below 1 from here.
            fragment.pageNumber -= 1;
        }
    }

}
