/*
 * Volley error callback for the homepage slider request: falls back to the slider documents
 * DownloadManager returns for the fragment's channel. These are bound only when the list is
 * non-empty; otherwise the slider is left unchanged.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.download.DownloadManager;
import com.solsavo.platform.info.model.Infos;

final class HomepageErrorListener implements ErrorListener {
	
	final HomepageInfoListFragment fragment;
	HomepageErrorListener(HomepageInfoListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onErrorResponse(VolleyError error) {
        Infos infos = DownloadManager.getInstance().getSliderChannelDocuments(fragment.channel);
        if (infos != null && infos.infos != null && !infos.infos.isEmpty()) {
            fragment.bindSliderData(infos.infos);
        }
    }
}
