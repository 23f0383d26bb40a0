/*
 * Shows the "about app" screen. It inflates its layout and wires clicks for the mobile site, the
 * phone number, the desktop site, back and share, all routed to one onClick. The phone row shows
 * the service number through an HTML-formatted string, and tapping it opens the dialer with the
 * same number. Share opens ControllerActivity with FRAGMENT_KEY 99 for a result.
 */
package com.solsavo.platform.info.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.util.IntentUtil;

public class AppAboutFragment extends BaseFragment {
	private View websiteMobileView;
	private View phoneView;
	private View websiteView;
	private String phoneNumber;
	
	public static AppAboutFragment newInstance() {
		AppAboutFragment fragment = new AppAboutFragment();
		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mCurrentView must be set before setViews, which finds every child view through it.
		mCurrentView = inflater.inflate(R.layout.fragment_app_about, null);

		setViews();

		return mCurrentView;
	}

	@Override
	protected void setViews() {
		// The superclass call fills mIndicatorTitle, which the title check below depends on.
		super.setViews();

		websiteMobileView = mCurrentView.findViewById(R.id.website_mobile_label);
		phoneView = mCurrentView.findViewById(R.id.phone_label);
		websiteView = mCurrentView.findViewById(R.id.website_label);
		
		websiteMobileView.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		websiteView.setOnClickListener(this);
		
		mCurrentView.findViewById(R.id.back).setOnClickListener(this);
		mCurrentView.findViewById(R.id.share_label).setOnClickListener(this);

		// Stored for the dial action; the label below reads the same string resource through
		// getString.
		phoneNumber = AppContent.getInstance().getString(R.string.service_phone_number);
		((TextView)phoneView).setText(Html.fromHtml(String.format(getString(R.string.about_phone_label), getString(R.string.service_phone_number))));

		// Null when the layout lacks indicator_title_label.
		if (mIndicatorTitle != null) {
			mIndicatorTitle.setText(R.string.more_label_content_about_app);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.website_mobile_label:{
			IntentUtil.visitUrl(getContext(), "http://m.health-portal.example/");
			break;
		}
		case R.id.phone_label:{
			IntentUtil.startDial(getContext(), phoneNumber);
			break;
		}
		case R.id.website_label:{
			IntentUtil.visitUrl(getContext(), "http://www.health-portal.example/");
			break;
		}
		case R.id.share_label:{
			Bundle bundle = new Bundle();
			// ControllerActivity receives 99 under FRAGMENT_KEY in its extras; request code 100
			// routes any result back to this fragment.
			bundle.putInt("FRAGMENT_KEY", 99);
			Intent intent = new Intent(getContext(), ControllerActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
			break;
		}
		default:
			break;
		}
	}
}
