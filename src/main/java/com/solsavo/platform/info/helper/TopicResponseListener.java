/*
 * A Volley response listener that keeps a Context. It casts the response to Topic, then opens it
 * with TopicHelper.onClickTopic or shows a failure toast.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.android.volley.Response;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.util.ToastUtil;

final class TopicResponseListener implements Response.Listener {

    private final Context context;

    TopicResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // A null topic gets a failure toast instead of being passed on to
        // TopicHelper.onClickTopic.
        Topic topic = (Topic) response;
        if (topic != null) {
            TopicHelper.onClickTopic(context, topic);
        } else {
            ToastUtil.getInstance().toastMessage(context, "获取专题失败，数据可能失效");
        }
    }
}
