/*
 * Receives the parsed slider response from Volley and hands it to the fragment's slider binding as
 * a list of Info.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class HomepageSliderDataListener implements Response.Listener {
    final HomepageInfoListFragment homepageFragment;

    HomepageSliderDataListener(HomepageInfoListFragment fragment) {
        homepageFragment = fragment;
    }

    @Override
    public final void onResponse(Object infos) {
        // This is an unchecked cast, so a response that is not a List throws ClassCastException
        // here.
        final List<Info> infoList = (List) infos;
        homepageFragment.bindSliderData(infoList);
    }
}
