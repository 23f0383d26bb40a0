/*
 * Feeds the search screen's channel picker with one extra leading row that stands for all
 * channels, followed by the channels the fragment supplies. Each row is inflated fresh from the
 * manager item layout. Its name comes from the channel, or from a string resource for row 0.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.model.InfoChannel;

import java.util.List;

final class InfoSearchChannelAdapter extends BaseAdapter {

    /**
     * May be null, in which case the adapter shows only the all-channels row.
     */
    private List<InfoChannel> channels;
    final InfoSearchFragment fragment;

    InfoSearchChannelAdapter(InfoSearchFragment infoSearchFragment, List<InfoChannel> list)
    {
        fragment = infoSearchFragment;
        channels = list;
    }

    public final int getCount()
    {
        int count;
        if(channels == null)
        {
            count = 0;
        } else
        {
            count = channels.size();
        }
        // The extra row is counted even with no channels, so a null or empty list still gives a
        // count of 1, and three channels give 4.
        return count + 1;
    }

    // Position 0 is the "all channels" entry, so channels are shifted by one.
    public final Object getItem(int position)
    {
        if(position != 0 && channels != null && !channels.isEmpty())
        {
            // With the shift, row 3 maps to list index 2.
            return channels.get(position - 1);
        } else
        {
            return null;
        }
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is not used.
        View itemView = fragment.getLayoutInflater(null).inflate(R.layout.fragment_info_manager_item, null);
        TextView textView = (TextView)itemView.findViewById(R.id.channel_name);
        InfoChannel infochannel = (InfoChannel)getItem(position);
        if(position == 0)
        {
            textView.setText(R.string.info_search_all_channels);
        } else
        {
            if(infochannel != null)
            {
                textView.setText(infochannel.channelName);
            }
        }
        return itemView;
    }
}
