/*
 * When the homepage top-items request fails, binds the channel's cached top documents instead. It
 * binds them only if the cache holds at least one item.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.download.DownloadManager;
import com.solsavo.platform.info.model.Infos;

final class HomepageTopCacheErrorListener implements Response.ErrorListener {
    final HomepageInfoListFragment homepageFragment;

    HomepageTopCacheErrorListener(HomepageInfoListFragment fragment) {
        homepageFragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Infos topChannelDocuments = DownloadManager.getInstance().getTopChannelDocuments(homepageFragment.channel);
        // A null result, a null list and an empty list are treated the same way. In each case the
        // current top area is left untouched.
        if (topChannelDocuments != null && topChannelDocuments.infos != null && !topChannelDocuments.infos.isEmpty()) {
            homepageFragment.bindTopData(topChannelDocuments.infos);
        }
    }
}
