package com.solsavo.platform.info.activity;

import android.webkit.WebView;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Info;

/**
 * Stores the fetched info as currentInfo before loading its detail URL into the given WebView.
 */
final class DetailInfoListener implements Response.Listener<Info> {
    private final InfoDetailActivity activity;
    private final WebView webView;

    DetailInfoListener(InfoDetailActivity a, WebView w) {
        activity = a;
        webView = w;
    }

    @Override
    public final void onResponse(Info info) {
        activity.currentInfo = info;
        // A new article starts at its first page, as a swipe to the next one does.
        activity.detailPages.currentPage = 1;
        activity.detailPages.currentPageUrl = info.detailUrl;
        activity.detailPages.totalPage = Integer.MAX_VALUE;
        activity.detailPages.famatedHtml = "";
        webView.loadUrl(activity.currentInfo.detailUrl);
    }
}
