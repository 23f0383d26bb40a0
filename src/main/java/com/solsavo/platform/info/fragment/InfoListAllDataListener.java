/*
 * Binds the channel-list response. A null response, a null list and an empty list all become
 * bindData(null), so the fragment handles a single empty case.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.InfoChannels;

final class InfoListAllDataListener implements Response.Listener {
    final InfoListAllFragment listFragment;

    InfoListAllDataListener(InfoListAllFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public final void onResponse(Object infoChannels) {
        final InfoChannels channels = (InfoChannels) infoChannels;
        if (channels == null || channels.infoChannels == null || channels.infoChannels.isEmpty()) {
            listFragment.bindData(null);
        } else {
            listFragment.bindData(channels);
        }
    }
}
