/*
 * Routes taps in the selected-channels list. The first position is handled separately from all the
 * others.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solsavo.platform.info.model.InfoChannel;

final class InfoChannelSelectedClickListener implements AdapterView.OnItemClickListener {
	final InfoChanelManagerFragment channelFragment;

	InfoChannelSelectedClickListener(InfoChanelManagerFragment fragment) {
		this.channelFragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// For position 0 outside edit mode, the channel goes to finishWithChannel with true. In
		// edit mode, a tap on position 0 does nothing. Every other position goes to
		// clickSelectedInfoChannel.
		if (position == 0) {
			if (!this.channelFragment.isEditMode()) {
				this.channelFragment.finishWithChannel((InfoChannel) adapterView
						.getItemAtPosition(position), true);
				return;
			}
		} else {
			this.channelFragment.clickSelectedInfoChannel((InfoChannel) adapterView.getItemAtPosition(position));
		}
	}
}
