/*
 * Logs the localized message of any failed request under the comment tag. It shows nothing to the
 * user and notifies nothing.
 */
package com.solsavo.platform.info.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solsavo.platform.info.util.LogUtil;

final class GenericErrorLogListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(final VolleyError error) {
        LogUtil.w("comment",
                error.getLocalizedMessage());
    }
}
