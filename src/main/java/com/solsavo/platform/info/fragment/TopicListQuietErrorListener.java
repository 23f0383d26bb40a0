/*
 * Discards request errors for the topic list, leaving the logs, loading flags and views unchanged.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TopicListQuietErrorListener implements Response.ErrorListener {

	final TopicListFragment fragment;

	TopicListQuietErrorListener(TopicListFragment topiclistfragment) {
		fragment = topiclistfragment;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
	}
}
