/*
 * Handles a failed collection-status request by logging the error and setting the text view's tag,
 * keyed by the view's own id, to FALSE, while the view's text stays as it was.
 */
package com.solsavo.platform.info.helper;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;

final class CollectionStatusErrorListener implements Response.ErrorListener {
    CollectionStatusErrorListener(final TextView textView) {
        this.textView = textView;
    }
    
    private final TextView textView;

    @Override
    public final void onErrorResponse(final VolleyError error) {
        LogUtil.w("comment",
                error.getLocalizedMessage());
        textView.setTag(textView.getId(), Boolean.FALSE);
    }
}
