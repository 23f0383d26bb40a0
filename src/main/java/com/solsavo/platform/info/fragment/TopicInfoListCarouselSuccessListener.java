package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class TopicInfoListCarouselSuccessListener implements Response.Listener<List<Info>> {

	final TopicInfoListFragment fragment;

	TopicInfoListCarouselSuccessListener(
			TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}

	/**
	 * Hands the list to bindCarouseData. No loading state is reset here.
	 */
	public final void onResponse(List<Info> list) {
		fragment.bindCarouseData(list);
	}
}
