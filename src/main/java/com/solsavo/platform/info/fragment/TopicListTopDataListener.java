package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class TopicListTopDataListener implements Response.Listener<List<Info>> {

	final TopicListFragment fragment;

	TopicListTopDataListener(TopicListFragment topiclistfragment) {
		fragment = topiclistfragment;
	}

	/**
	 * Forwards the list to bindTopData. No refresh state is touched.
	 */
	public final void onResponse(List<Info> list) {
		fragment.bindTopData(list);
	}

}
