/*
 * Lists the fragment's hot words for the search screen. It reads fragment.hotWords on every call
 * instead of holding its own list, so it shows whatever the fragment holds at that moment.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.model.HotWord;

final class InfoSearchHotWordAdapter extends BaseAdapter {

    final InfoSearchFragment fragment;

    InfoSearchHotWordAdapter(InfoSearchFragment infoSearchFragment)
    {
        fragment = infoSearchFragment;
    }

    public final int getCount()
    {
        // A null list counts as empty.
        return fragment.hotWords != null ? fragment.hotWords.size() : 0;
    }

    public final Object getItem(int position)
    {
        // Returns null for a null or empty list; otherwise the position is used unshifted, unlike
        // in the channel adapter.
        return fragment.hotWords != null && !fragment.hotWords.isEmpty() ? fragment.hotWords.get(position) : null;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated each time, reusing the channel manager item layout and its
        // channel_name text view.
        View itemView = fragment.getLayoutInflater(null).inflate(R.layout.fragment_info_manager_item, null);
        TextView textView = (TextView)itemView.findViewById(R.id.channel_name);
        HotWord hotWord = (HotWord)getItem(position);
        if(hotWord != null)
        {
            textView.setText(hotWord.name);
        }
        return itemView;
    }
}
