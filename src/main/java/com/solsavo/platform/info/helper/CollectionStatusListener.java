/*
 * Updates a text view from a collection-status response. Status 1 shows the collected label and
 * tags the view TRUE. Any other status, or a null response, shows the collect label and tags it
 * FALSE.
 */
package com.solsavo.platform.info.helper;

import android.widget.TextView;

import com.android.volley.Response;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.LogUtil;

final class CollectionStatusListener implements Response.Listener<LoginResponse> {
    
    CollectionStatusListener(final TextView textView) {
        this.textView = textView;
    }
    
    private final TextView textView;
    
    @Override
    public final void onResponse(final LoginResponse loginResponse) {
        if (loginResponse != null && loginResponse.status == 1) {
            LogUtil.d("comment", "已收藏");
            textView.setText(R.string.menu_has_collected);
            // The tag is keyed by the view's own id, the same key the error listener sets to
            // FALSE, so text and tag always agree after a response.
            textView.setTag(textView.getId(), Boolean.TRUE);
        } else {
            LogUtil.w("comment", "未收藏");
            textView.setText(R.string.menu_collect);
            textView.setTag(textView.getId(), Boolean.FALSE);
        }
    }
}
