/*
 * Reports the result of posting a comment and closes the screen when the post succeeds.
 */
package com.solsavo.platform.info.helper;

import android.app.Activity;

import com.android.volley.Response;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class CommentResponseListener implements Response.Listener<LoginResponse> {
    CommentResponseListener(final Activity activity) {
        this.activity = activity;
    }
    
    private final Activity activity;
    
    @Override
    public final void onResponse(final LoginResponse loginResponse) {
        // 评论结果反馈
        if (loginResponse != null) {
            // Any non-null response shows the server's message, whether the post succeeded or
            // failed. A null response shows nothing.
            ToastUtil.getInstance().toastMessage(activity, loginResponse.msg);
        }
        if (loginResponse != null && loginResponse.status == 1) {
            LogUtil.d("comment", loginResponse.msg);
            // Only status 1 finishes the activity, so after a failure the user stays on the
            // screen.
            activity.finish();
        } else {
            LogUtil.w("comment", "评论失败");
        }
    }
}
