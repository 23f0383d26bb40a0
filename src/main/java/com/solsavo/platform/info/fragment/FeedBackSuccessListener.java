/*
 * Volley success callback for feedback submission: clears submitting and treats status 1 as
 * success. On success it shows the server message and finishes the fragment. Any other status, or
 * a null response, shows a failure toast and keeps the screen open.
 */
package com.solsavo.platform.info.fragment;

import com.android.volley.Response.Listener;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class FeedBackSuccessListener implements Listener<LoginResponse> {
	
	final FeedBacktFragment fragment;
	FeedBackSuccessListener(FeedBacktFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public final void onResponse(LoginResponse response) {
        fragment.submitting = false;
        if (response != null && response.status == 1) {
            ToastUtil.getInstance().toastMessage(fragment.getContext(), response.msg);
            LogUtil.d("comment", response.msg);
            fragment.finish();
        } else {
            // A non-null response with another status shows the server's msg; only a null response
            // falls back to the fixed failure text.
            ToastUtil.getInstance().toastMessage(fragment.getContext(), response == null ? "反馈失败" : response.msg);
            LogUtil.w("comment", "反馈失败");
        }
    }
}
