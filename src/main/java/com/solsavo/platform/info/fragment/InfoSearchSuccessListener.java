/*
 * Binds a successful search response to the fragment, then clears the same state as the error
 * path: it ends the refresh, clears the loading flag and view, resets the pull state, sets
 * needsReset and restores the plain-text search field.
 */
package com.solsavo.platform.info.fragment;

import android.text.InputType;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Infos;

final class InfoSearchSuccessListener implements Response.Listener<Infos> {

    final InfoSearchFragment fragment;

    InfoSearchSuccessListener(InfoSearchFragment infoSearchFragment)
    {
        fragment = infoSearchFragment;
    }

    public final void onResponse(Infos infos)
    {
        // Unlike the error path, pageNumber is left as it is.
        fragment.bindSearchResults(infos);
        fragment.onRefreshComplete();
        fragment.mLoadingData = false;
        fragment.hideLoading();
        fragment.mPullState = BaseListFragment.PULL_STATE_NONE;
        fragment.needsReset = true;
        fragment.searchInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
}
