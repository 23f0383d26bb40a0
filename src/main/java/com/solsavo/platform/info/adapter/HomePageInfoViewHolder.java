/*
 * Holds the title, summary and date text views and the image view of one home page row, tied to
 * its adapter.
 */
package com.solsavo.platform.info.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HomePageInfoViewHolder {

    final HomePageInfoListAdapter adapter;

    HomePageInfoViewHolder(HomePageInfoListAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView titleView;
    public TextView summaryView;
    public TextView dateView;
    public ImageView image;
}
