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
        InfoSearchFragment.access$2300(this.searchFragment, (HotWords) response);
    }
}
