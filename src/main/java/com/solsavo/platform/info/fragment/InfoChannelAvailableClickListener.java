/*
 * Forwards a tap in the unselected-channels list to the fragment, passing the channel the adapter
 * holds at that position. That channel is null when the adapter's list is empty.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solsavo.platform.info.model.InfoChannel;

final class InfoChannelAvailableClickListener implements AdapterView.OnItemClickListener {
	final InfoChanelManagerFragment channelFragment;

	InfoChannelAvailableClickListener(InfoChanelManagerFragment fragment) {
		this.channelFragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		this.channelFragment.clickNoSelectedInfoChannel((InfoChannel) adapterView.getItemAtPosition(position));
	}
}
