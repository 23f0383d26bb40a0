package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavo.platform.info.model.HotWord;

/**
 * Rows come from fragment.hotWords, read on every call, so a null list shows zero rows.
 */
final class InfoSearchHotWordAdapter extends BaseAdapter {

    final InfoSearchFragment fragment;

    InfoSearchHotWordAdapter(InfoSearchFragment infoSearchFragment)
    {
        fragment = infoSearchFragment;
    }

    public final int getCount()
    {
        return fragment.hotWords != null ? fragment.hotWords.size() : 0;
    }

    public final Object getItem(int i)
    {
        return fragment.hotWords != null && !fragment.hotWords.isEmpty() ? fragment.hotWords.get(i) : null;
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    /**
     * A new row is inflated on every call and the recycled view is ignored. A null item leaves the
     * text unset.
     */
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View itemView = fragment.getLayoutInflater(null).inflate(0x7f030030, null);
        TextView textView = (TextView)itemView.findViewById(0x7f050087);
        HotWord hotWord = (HotWord)getItem(i);
        if(hotWord != null)
        {
            textView.setText(hotWord.name);
        }
        return itemView;
    }
}
