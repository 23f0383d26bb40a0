/*
 * List adapter over the channel manager's selected channels. It reads the fragment's list on every
 * call instead of keeping its own copy.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.model.InfoChannel;

final class InfoChannelSelectedAdapter extends BaseAdapter {
	final InfoChanelManagerFragment channelFragment;

	InfoChannelSelectedAdapter(InfoChanelManagerFragment fragment) {
		this.channelFragment = fragment;
	}

	@Override
	public final int getCount() {
		int count;
		// A null list counts as zero rows.
		if (this.channelFragment.selectedChannels == null) {
			count = 0;
		} else {
			count = this.channelFragment.selectedChannels.size();
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		InfoChannel channel;
		// Returns null when the list is null or empty. Otherwise List.get throws for a position
		// outside the list.
		if ((this.channelFragment.selectedChannels == null) || (this.channelFragment.selectedChannels.isEmpty())) {
			channel = null;
		} else {
			channel = this.channelFragment.selectedChannels.get(position);
		}
		return channel;
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an id follows the row, not the channel, when the list
		// changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused. If no channel is
		// found, the title keeps the layout's own text.
		View itemView = this.channelFragment.getLayoutInflater(null).inflate(R.layout.info_chanel_drag_item, null);
		TextView titleView = (TextView) itemView.findViewById(R.id.info_chanel_item_title);
		InfoChannel channel = (InfoChannel) getItem(position);
		if (channel != null) {
			titleView.setText(channel.channelName);
		}
		return itemView;
	}
}
