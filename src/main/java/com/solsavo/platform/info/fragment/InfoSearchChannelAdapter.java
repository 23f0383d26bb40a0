package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavo.platform.info.model.InfoChannel;

import java.util.List;

/**
 * Adds one leading row before the channels, so getCount is the size plus one. A null list still
 * gives that single row.
 */
final class InfoSearchChannelAdapter extends BaseAdapter {

    private List<InfoChannel> channels;
    final InfoSearchFragment fragment;

    private InfoSearchChannelAdapter(InfoSearchFragment infoSearchFragment, List<InfoChannel> list)
    {
        fragment = infoSearchFragment;
        channels = list;
    }

    /**
     * The byte argument is never read.
     */
    InfoSearchChannelAdapter(InfoSearchFragment infoSearchFragment, List<InfoChannel> list, byte unused)
    {
        this(infoSearchFragment, list);
    }

    public final int getCount()
    {
        int l;
        if(channels == null)
        {
            l = 0;
        } else
        {
            l = channels.size();
        }
        return l + 1;
    }

    // Position 0 is the "all channels" entry, so channels are shifted by one.
    public final Object getItem(int i)
    {
        // Example: with three channels, positions 1 to 3 map to indexes 0 to 2.
        if(i != 0 && channels != null && !channels.isEmpty())
        {
            return channels.get(i - 1);
        } else
        {
            return null;
        }
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View itemView = fragment.getLayoutInflater(null).inflate(0x7f030030, null);
        TextView textView = (TextView)itemView.findViewById(0x7f050087);
        InfoChannel infochannel = (InfoChannel)getItem(i);
        // Row 0 shows a fixed string resource, not a channel name.
        if(i == 0)
        {
            textView.setText(0x7f0b0015);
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
