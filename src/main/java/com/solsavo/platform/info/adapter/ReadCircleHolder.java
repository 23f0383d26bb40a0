package com.solsavo.platform.info.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the read circle row's views, found once at inflation, so rebinding skips the lookups.
 */
final class ReadCircleHolder {
	final ReadCicleListAdapter adapter;
	public ImageView avatarView;
	public TextView usernameView;
	public TextView contentView;
	public TextView actionView;
	public TextView timeView;
	public ImageView litpicView;
	public TextView titleView;
	public TextView descriptionView;

	ReadCircleHolder(ReadCicleListAdapter adapter)
	{
	    this.adapter = adapter;
	}
}
