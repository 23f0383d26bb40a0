package com.solsavo.platform.info.fragment;

import com.android.volley.Response;

import java.util.List;

final class TopicInfoListTopDataListener implements Response.Listener<List> {

	final TopicInfoListFragment fragment;

	TopicInfoListTopDataListener(TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}

	/**
	 * Forwards the untyped list to bindTopData without checking its elements.
	 */
	public final void onResponse(List list) {
		fragment.bindTopData(list);
	}

}
