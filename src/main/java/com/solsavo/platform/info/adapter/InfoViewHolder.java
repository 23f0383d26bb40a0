/*
 * Holds the title, summary and date text views and the image view of one info list row, tied to
 * its adapter.
 */
package com.solsavo.platform.info.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class InfoViewHolder{

    final InfoListAdapter adapter;

    InfoViewHolder(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView titleView;
    public TextView summaryView;
    public TextView dateView;
    public ImageView image;
}
