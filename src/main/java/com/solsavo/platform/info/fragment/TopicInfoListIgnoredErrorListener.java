/*
 * Swallows request errors without logging them or touching the fragment's loading state, so a
 * failure leaves whatever is shown in place.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TopicInfoListIgnoredErrorListener implements Response.ErrorListener {

	final TopicInfoListFragment fragment;

	TopicInfoListIgnoredErrorListener(TopicInfoListFragment topicinfolistfragment) {
		fragment = topicinfolistfragment;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
	}
}
