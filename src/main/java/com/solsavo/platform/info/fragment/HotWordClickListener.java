/*
 * Fills the search box with the tapped hot word and starts a search for it.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.widget.AdapterView;

final class HotWordClickListener implements AdapterView.OnItemClickListener {
	final InfoSearchFragment searchFragment;

	HotWordClickListener(InfoSearchFragment fragment) {
		this.searchFragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// needsReset is cleared before setText because the text watcher queries hot words only
		// while the flag is set. Without this, filling in the text would trigger a new hot-word
		// query.
		this.searchFragment.needsReset = false;
		this.searchFragment.hideHotWords();
		this.searchFragment.searchInput.setText(adapterView.getItemAtPosition(position).toString());
		this.searchFragment.startSearch();
	}
}
