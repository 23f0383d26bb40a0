/*
 * Drops request errors for the topic list without logging them or changing any loading or refresh
 * state on the fragment.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TopicListIgnoredErrorListener implements Response.ErrorListener {

	final TopicListFragment fragment;

	TopicListIgnoredErrorListener(
			TopicListFragment topiclistfragment) {
		fragment = topiclistfragment;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
	}

}
