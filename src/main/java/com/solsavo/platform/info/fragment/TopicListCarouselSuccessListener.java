package com.solsavo.platform.info.fragment;

import com.android.volley.Response;

import java.util.List;

final class TopicListCarouselSuccessListener implements Response.Listener<List> {

	final TopicListFragment fragment;

	TopicListCarouselSuccessListener(TopicListFragment topiclistfragment) {
		fragment = topiclistfragment;
	}

	/**
	 * Passes the untyped list to bindCarouseData. Loading state is left alone.
	 */
	public final void onResponse(List list) {
		fragment.bindCarouseData(list);
	}

}
