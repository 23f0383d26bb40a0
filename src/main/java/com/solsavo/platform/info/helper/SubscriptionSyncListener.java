/*
 * Applies a subscription sync reply. On status 1 it toasts, and when the reply carries topics it
 * wraps them in a fresh Topics object from TopicHelper, marks each one read and saves them through
 * SharedPerferencesHelper. A null reply or any other status toasts and logs failure.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.model.Topics;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

import java.util.Iterator;

final class SubscriptionSyncListener implements Response.Listener {

    private final Context context;

    SubscriptionSyncListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        LoginResponse result = (LoginResponse) response;
        if (result != null && result.status == 1) {
            ToastUtil.getInstance().toastMessage(context, "订阅同步");
            // A null or empty topic list skips the save, so whatever subscription info was stored
            // before stays unchanged.
            if (result.topics != null && !result.topics.isEmpty()) {
                Topics topics = TopicHelper.newInstance();
                // The reply's own list is assigned, not copied, so the read marks set below change
                // the same Topic objects that get saved.
                topics.topics = result.topics;
                Iterator iterator = topics.topics.iterator();

                while (iterator.hasNext()) {
                    Topic topic = (Topic) iterator.next();
                    // Each synced topic is marked read; its subscribeTime (itime) stays in seconds.
                    topic.is_read = 1;
                }

                SharedPerferencesHelper.setMySubscriptionInfo(topics);
            }
        } else {
            ToastUtil.getInstance().toastMessage(context, "订阅同步失败");
            LogUtil.w("subscripe", "订阅同步失败: ");
        }

    }
}
