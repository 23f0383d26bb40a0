/*
 * Handles the server reply to a remove-favorite request, mirroring the add listener. A non-null
 * reply with status 1 toasts success, restores the plain favorite label and clears the favorite
 * state on the text view. Anything else toasts and logs failure.
 */
package com.solsavo.platform.info.helper;

import android.app.Activity;
import android.widget.TextView;

import com.android.volley.Response;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

final class FavoriteRemoveListener implements Response.Listener {

    private final Activity activity;
    private final TextView textView;

    FavoriteRemoveListener(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onResponse(Object response) {
        LoginResponse result = (LoginResponse) response;
        if (result != null && result.status == 1) {
            ToastUtil.getInstance().toastMessage(activity, "删除收藏成功");
            LogUtil.d("comment", "删除收藏成功");
            this.textView.setText(R.string.info_common_favorite);
            // Writing false under the view's own id undoes the true stored by a successful add, so
            // code reading this tag sees the view as not favorited.
            this.textView.setTag(this.textView.getId(), false);
        } else {
            ToastUtil.getInstance().toastMessage(activity, "删除收藏失败");
            LogUtil.w("comment", "删除收藏失败");
        }
    }
}
