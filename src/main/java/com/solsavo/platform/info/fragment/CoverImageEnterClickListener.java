/*
 * Click handler for the cover screen's enter button: starts MainActivity and finishes the cover
 * fragment. It then stores false as the first-use preference.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.solsavo.platform.info.activity.MainActivity;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.util.IntentUtil;

final class CoverImageEnterClickListener implements OnClickListener {
	
	final CoverImageFragment fragment;
	CoverImageEnterClickListener(CoverImageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onClick(View v) {    
        IntentUtil.startActivity(fragment.getActivity(), MainActivity.class);
        fragment.finish();
        SharedPerferencesHelper.setFirstUse(false);
	}
}
