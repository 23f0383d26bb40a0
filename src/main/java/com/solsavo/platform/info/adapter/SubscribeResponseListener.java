/*
 * Handles the Volley reply to a topic subscription check. A status of 1 records the topic as
 * subscribed through TopicHelper and, if the row still shows that topic, redraws its subscribe
 * controls. A null reply or any other status is only logged.
 */
package com.solsavo.platform.info.adapter;

import com.solsavo.platform.info.helper.TopicHelper;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.thirdpart.tencent.LoginResponse;
import com.solsavo.platform.info.util.LogUtil;

final class SubscribeResponseListener implements com.android.volley.Response.Listener {

    final TopicListAdapter adapter;
    private final Topic topic;
    private final TopicViewHolder holder;

    SubscribeResponseListener(TopicListAdapter adapter, Topic topic, TopicViewHolder holder)
    {
        this.adapter = adapter;
        this.topic = topic;
        this.holder = holder;
    }

    @Override
    public final void onResponse(Object obj)
    {
        // The reply is cast without a type check, so the request must be built for LoginResponse,
        // as TopicListAdapter's GsonRequest is.
        LoginResponse response = (LoginResponse)obj;
        if(response != null && response.status == 1)
        {
            LogUtil.d("subscripe", "\u670D\u52A1\u5668\u663E\u793A\u5DF2\u7ECF\u8BA2\u9605 ");
            TopicHelper.addSubscribe(adapter.mContext, topic);
            // The list may have reused the row for another topic while the check was on its way.
            if(topic.equals(holder.topic))
                adapter.updateSubscribeState(holder, topic);
        } else
        {
            LogUtil.w("subscripe", "\u670D\u52A1\u5668\u663E\u793A\u6CA1\u6709\u8BA2\u9605 ");
        }
    }
}
