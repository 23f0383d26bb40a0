/*
 * Shows topic channels from topicChannels.topicChannels as rows carrying only the channel name.
 * Rows are reused through a TopicChannelViewHolder stored in the view tag. When a callback is
 * present, each bound row gets a TopicChannelClickListener holding its channel and position.
 */
package com.solsavo.platform.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.callback.TopicChannelListAdapterCallback;
import com.solsavo.platform.info.model.TopicChannel;
import com.solsavo.platform.info.model.TopicChannels;

public class TopicChannelListAdapter extends BaseAdapter {

    public Context mContext = null;
    TopicChannelListAdapterCallback callback;
    private LayoutInflater inflater;
    /**
     * Null gives zero rows; when set, its topicChannels list must not be null, as getCount and
     * getItem read it directly.
     */
    private TopicChannels topicChannels;

    public TopicChannelListAdapter(Context context, TopicChannels topicChannels, TopicChannelListAdapterCallback callback) {
        this.mContext = context;
        this.topicChannels = topicChannels;

        this.callback = callback;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return this.topicChannels != null ? this.topicChannels.topicChannels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions come from the ListView below getCount, so get stays in range while the wrapper
        // is non-null.
        return this.topicChannels != null ? this.topicChannels.topicChannels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicChannelViewHolder viewHolder;
        // Views lacking a holder tag are inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.topic_channel_item, null);
            viewHolder = new TopicChannelViewHolder(this);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicChannelViewHolder) convertView.getTag();
        }

        TopicChannel item = (TopicChannel) getItem(position);

        // Null entries in the list are skipped by this check.
        if (item != null) {
            viewHolder.titleView.setText(item.channelName);

            if (this.callback != null) {
                // The listener is given both the channel and its row position, and is attached
                // only when a callback was supplied.
                convertView.setOnClickListener(new TopicChannelClickListener(this, item, position));
            }
        }

        return convertView;
    }
}
