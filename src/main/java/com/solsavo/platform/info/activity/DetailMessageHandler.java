/*
 * Dispatches detail-screen messages by their what code: 1 loads the next page of content, 2 opens
 * info.detailUrl through IntentUtil.visitUrl, and any other code is ignored.
 */
package com.solsavo.platform.info.activity;

import android.os.Handler;
import android.os.Message;

import com.solsavo.platform.info.util.IntentUtil;

final class DetailMessageHandler extends Handler {
    private final InfoDetailActivity activity;

    DetailMessageHandler(InfoDetailActivity a) {
        activity = a;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            activity.loadNextPageContent();
        } else if (message.what == 2) {
            IntentUtil.visitUrl(activity, activity.info.detailUrl);
        }
    }
}
