/*
 * Handles a fetched page's HTML by advancing the shared detailPages counter, recording the page
 * URL, parsing the HTML, refreshing page state and hiding loading.
 */
package com.solsavo.platform.info.activity;

import com.android.volley.Response;

final class DetailPageListener implements Response.Listener<String> {
    private final InfoDetailActivity activity;
    private final String pageUrl;

    DetailPageListener(InfoDetailActivity a, String url) {
        activity = a;
        pageUrl = url;
    }

    @Override
    public final void onResponse(String content) {
        // The counter and URL change before parsePageHtml runs, so parsing and updatePageState see
        // the new page.
        activity.detailPages.currentPage++;
        activity.detailPages.currentPageUrl = pageUrl;
        activity.parsePageHtml(content);
        activity.updatePageState();
        activity.hideLoading();
    }
}
