/*
 * Click handler for one health test cell: holds the position captured at bind time and asks the
 * adapter's fragment to show that test.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class HealthTestItemClickListener implements OnClickListener {
	
	private final int position;
	final HealthTestListAdapter adapter;
	HealthTestItemClickListener(HealthTestListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
    public final void onClick(View v) {
		adapter.fragment.showTest(position);
	}
}
