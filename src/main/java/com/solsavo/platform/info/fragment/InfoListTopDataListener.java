/*
 * Receives the parsed top-items response and passes it to the list fragment's top binding as a
 * list of Info.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class InfoListTopDataListener implements Response.Listener {
    final InfoListFragment listFragment;

    InfoListTopDataListener(InfoListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public final void onResponse(Object infos) {
        // This is an unchecked cast, so a response that is not a List throws ClassCastException
        // here.
        final List<Info> infoList = (List) infos;
        listFragment.bindTopData(infoList);
    }
}
