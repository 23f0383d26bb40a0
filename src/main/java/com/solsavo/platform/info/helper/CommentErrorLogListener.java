/*
 * Logs the localized message of a failed comment request and does nothing else, leaving the screen
 * unchanged.
 */
package com.solsavo.platform.info.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;

final class CommentErrorLogListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(final VolleyError error) {
        LogUtil.w("comment", error.getLocalizedMessage());
    }
}
