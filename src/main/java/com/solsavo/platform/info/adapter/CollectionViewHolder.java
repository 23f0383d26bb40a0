/*
 * Holds references to one collection row's title, time, thumbnail, description and check box
 * views, plus the adapter that built it.
 */
package com.solsavo.platform.info.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CollectionViewHolder {
	final CollectionListAdapter adapter;
	public TextView titleView;
	public TextView timeView;
	public ImageView thumbnail;
	public TextView descriptionView;
	public CheckBox checkBox;
	CollectionViewHolder(CollectionListAdapter adapter)
	{
	    this.adapter = adapter;
	}
}
