/*
 * Shows a static disclaimer page: it inflates the layout, sets the title when the layout has one,
 * and closes the host activity on back.
 */
package com.solsavo.platform.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavo.platform.info.R;

public class AppDisclaimerFragment extends BaseFragment {

	public static AppDisclaimerFragment newInstance() {
		AppDisclaimerFragment fragment = new AppDisclaimerFragment();
		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before setViews, which looks up the back button and title inside this view.
		mCurrentView = inflater.inflate(R.layout.fragment_app_disclaimer, null);

		setViews();

		return mCurrentView;
	}

	@Override
	protected void setViews() {
		super.setViews();

		mCurrentView.findViewById(R.id.back).setOnClickListener(this);
		
		if (mIndicatorTitle != null) {
			mIndicatorTitle.setText(R.string.more_label_content_disclaimer);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
