/*
 * Receives the parsed List<Info> for the topic info fragment's top section; refresh and loading
 * state are left untouched on this path.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class TopicInfoListTopDataListener implements Response.Listener<List<Info>> {

	final TopicInfoListFragment fragment;

	TopicInfoListTopDataListener(TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}

	/**
	 * Forwards the list to bindTopData without checking its elements.
	 */
	public final void onResponse(List<Info> list) {
		fragment.bindTopData(list);
	}

}
