/*
 * Receives the parsed top-items response and passes it to the homepage fragment's top binding as a
 * list of Info.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class HomepageTopDataListener implements Response.Listener {
    final HomepageInfoListFragment homepageFragment;

    HomepageTopDataListener(HomepageInfoListFragment fragment) {
        homepageFragment = fragment;
    }

    @Override
    public final void onResponse(Object infos) {
        // This is an unchecked cast, so a response that is not a List throws ClassCastException
        // here.
        final List<Info> infoList = (List) infos;
        homepageFragment.bindTopData(infoList);
    }
}
