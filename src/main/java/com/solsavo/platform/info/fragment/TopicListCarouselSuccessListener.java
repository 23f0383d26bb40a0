package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class TopicListCarouselSuccessListener implements Response.Listener<List<Info>> {

	final TopicListFragment fragment;

	TopicListCarouselSuccessListener(TopicListFragment topiclistfragment) {
		fragment = topiclistfragment;
	}

	/**
	 * Passes the list to bindCarouseData. Loading state is left alone.
	 */
	public final void onResponse(List<Info> list) {
		fragment.bindCarouseData(list);
	}

}
