/*
 * Handles the server reply to an add-favorite request. A non-null reply with status 1 counts as
 * success: it toasts, logs the server's message and switches the bound text view to its favorited
 * label and state. Any other reply toasts and logs failure.
 */
package com.solsavo.platform.info.helper;

import android.app.Activity;
import android.widget.TextView;

import com.android.volley.Response;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class FavoriteAddListener implements Response.Listener {

    private final Activity activity;
    private final TextView textView;

    FavoriteAddListener(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onResponse(Object response) {
        LoginResponse result = (LoginResponse) response;
        if (result != null && result.status == 1) {
            ToastUtil.getInstance().toastMessage(activity, "添加收藏成功");
            LogUtil.d("comment", result.msg);
            this.textView.setText(R.string.info_common_has_favorited);
            // The tag is keyed by the view's own id and set to true here, while the remove
            // listener sets it to false, so the view always carries its current favorite state.
            this.textView.setTag(this.textView.getId(), true);
        } else {
            ToastUtil.getInstance().toastMessage(activity, "添加收藏失败");
            LogUtil.w("comment", "添加收藏失败");
        }
    }
}
