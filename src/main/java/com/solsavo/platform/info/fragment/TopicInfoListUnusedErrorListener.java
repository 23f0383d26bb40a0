/*
 * Ignores request errors entirely, leaving the fragment's loading flag, pull state and views as
 * they were when the request failed.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TopicInfoListUnusedErrorListener implements Response.ErrorListener {

	final TopicInfoListFragment fragment;

	TopicInfoListUnusedErrorListener(
			TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
	}
}
