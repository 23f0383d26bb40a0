/*
 * Volley error callback for feedback submission: clears the fragment's submitting flag, shows a
 * fixed failure toast and logs the error under the "comment" tag.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class FeedBackErrorListener implements ErrorListener {

	final FeedBacktFragment fragment;
	FeedBackErrorListener(FeedBacktFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onErrorResponse(VolleyError error) {
        // submitting is cleared before any UI work, as in the success path.
        fragment.submitting = false;
        ToastUtil.getInstance().toastMessage(fragment.getContext(), "反馈失败");
        LogUtil.w("comment", "反馈失败");
        LogUtil.w("comment", error.getLocalizedMessage());
    }
}
