/*
 * Builds the home screen's channel pager, with one page and one tab per selected channel and the
 * first channel's page shown as the home page. The channel list comes from a network request that
 * onResume starts, or straight from stored preferences when there is no network at view creation.
 * bindData creates the pager adapter and saves the resulting selection. Later, refreshChannels
 * rebuilds the page lists in place from storage after the channel screen reports a change, so it
 * needs bindData to have run first. The edit button opens that screen under request code 100, and
 * onActivityResult reads the keys it returns.
 */
package com.solsavo.platform.info.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.adapter.fragment.FragmentPageTitleAdapter;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.InfoChannels;
import com.solsavo.platform.info.util.IntentUtil;
import com.solsavo.platform.info.util.NetworkStateUtil;
import com.solsavo.platform.info.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页,相关操作。
 * 
 */
public class InfoListAllFragment extends BaseFragment {

	
	public static InfoListAllFragment newInstance() {
		
		final InfoListAllFragment fragment = new InfoListAllFragment();
		return fragment;
	}
	
	private FragmentPageTitleAdapter pagerAdapter;
	private ViewPager viewPager;
	private List<InfoChannel> channels;
	/**
	 * Number of leading channels that bindData always shows and marks as selected.
	 */
	private int visibleChannelCount;
	private List<Fragment> fragments;
	private List<String> titles;
	private PagerSlidingTabStrip tabStrip;
	private View addChannelButton;
	private View editChannelButton;
	private List<View> tabViews;
	/**
	 * Set while the channel request is pending, so that onResume does not queue a second one.
	 */
	boolean requesting;
	
	@Override
	public View initView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		mCurrentView = inflater.inflate(R.layout.fragment_info_homepage, null);
		visibleChannelCount = AppContent.getInstance().getResources().getInteger(R.integer.info_channel_visible_count);
		viewPager = (ViewPager) mCurrentView.findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) mCurrentView.findViewById(R.id.info_category_tabs);
		addChannelButton = mCurrentView.findViewById(R.id.iv_add);
		editChannelButton = mCurrentView.findViewById(R.id.iv_edit);
		
		addChannelButton.setOnClickListener(this);
		editChannelButton.setOnClickListener(this);
		
		// Without network, the stored channels are bound at once; otherwise nothing is bound here
		// and onResume starts the request.
		if (!NetworkStateUtil.getInstance().isNetworkAvailable()) {
			bindData(null);
		} 
		return mCurrentView;
		
	}

	protected void  bindData(final InfoChannels data) {
		InfoChannels infoChannels;
		// Server data is used only when it holds at least one channel; null or empty data falls
		// back to the stored list.
		if (data != null && data.infoChannels != null && !data.infoChannels.isEmpty()) {
			infoChannels = InfoHelper.synchronizedInfoChannels(data);
		} else {
			infoChannels = SharedPerferencesHelper.getNavInfoChannel();
		}

		int index = 0;
		// Requires at least one channel, because get(0) on an empty list throws
		// IndexOutOfBoundsException. The first channel becomes the home page and gets a
		// HomepageInfoListFragment below.
		infoChannels.infoChannels.get(0).homePage = true; 
		if (channels == null) {
			channels = new ArrayList<InfoChannel>();
		}
		channels.clear();
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
			titles = new ArrayList<String>();
			 tabViews=new ArrayList<View>();
		}
		// The lists are cleared rather than replaced, so a rebind starts empty but keeps the same
		// list objects.
		fragments.clear();
		titles.clear();
		tabViews.clear();
		
		for (InfoChannel channel:infoChannels.infoChannels) {
			index++;
			// index is 1-based. Example: with visibleChannelCount 5 and eight channels where only
			// the seventh is flagged, pages are made for channels 1–5 and 7, and channels 1–5 are
			// now flagged as selected too.
			if ((index <= visibleChannelCount) || channel.selectedFlag) {
				fragments.add(channel.homePage ? HomepageInfoListFragment.newInstance(channel) : InfoListFragment.newInstance(channel));
				channel.selectedFlag = true;
				titles.add(channel.channelName);
				channels.add(channel);
				TextView tabView=(TextView)getLayoutInflater(null).inflate(R.layout.item_home_tab, null);
				tabView.setText(channel.channelName);
				tabViews.add(tabView);
			}
		}
		pagerAdapter = new FragmentPageTitleAdapter(getActivity().getSupportFragmentManager(), viewPager, fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		// Saving after the loop stores the flags set above, so the stored config lists the leading
		// channels as selected.
		SharedPerferencesHelper.setNavInfoChannel(infoChannels);
		
		tabStrip.setViewPager(viewPager);
		tabStrip.notifyDataSetChanged(tabViews);
	}

	@Override
	public void onResume() {
		// Requests only while no request is pending and before the adapter exists; once bindData
		// has built it, later resumes skip the request.
		if (!requesting && pagerAdapter == null) {
			requesting = true;
			HttpHelper.getInstance().getRequestQueue(getContext()).add(new GsonRequest<InfoChannels>(ApiHelpter.getInfoTypeUrl(), InfoChannels.class, new InfoListAllDataListener(this), new InfoListAllErrorListener(this)).setTag(TAG));
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The request cancelled on destroy calls neither listener, so the next resume asks again.
		requesting = false;
		super.onDestroy();
	}
	
	@Override
	public void onClick(final View v) {
		switch(v.getId()) {
			// Opens ControllerActivity with FRAGMENT_KEY 100 and asks for no result.
			case R.id.iv_add:
				final Bundle args = new Bundle();
				args.putInt("FRAGMENT_KEY", 100);
				IntentUtil.startActivity(getActivity(), ControllerActivity.class, args);
				break;
			case R.id.iv_edit:
				// Opens ControllerActivity with FRAGMENT_KEY 101 for a result under request code
				// 100, which onActivityResult handles.
				final Bundle managerargs = new Bundle();
				managerargs.putInt("FRAGMENT_KEY", 101);
				final Intent intent = new  Intent(getContext(), ControllerActivity.class);
				intent.putExtras(managerargs);
				this.startActivityForResult(intent, 100);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// The keys "refresh", "info_channel" and "selected" match those set by
		// InfoChanelManagerFragment. A refresh rebuilds the pages from storage. Otherwise a
		// channel from the selected side is jumped to, and a channel from the unselected side is
		// added as a new tab.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			if (data.getBooleanExtra("refresh", false)) {
				refreshChannels(null);
			} else {
				InfoChannel infoChannel = (InfoChannel) data.getSerializableExtra("info_channel");
				if (infoChannel == null) {
					return;
				}
				if (data.getBooleanExtra("selected", false)) {
					// indexOf finds the page by InfoChannel equality against the channels built
					// earlier.
					viewPager.setCurrentItem(channels.indexOf(infoChannel), true);
				} else {
					refreshChannels(infoChannel);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rebuilds the pages from the stored config, giving a page to the first channel and to every
	 * selected one, with no visibleChannelCount rule. It refills the fragments, titles and
	 * tabViews lists that bindData created and handed to the adapter, so bindData must have run:
	 * pagerAdapter and fragments are null before that.
	 */
	private void refreshChannels(final InfoChannel selectedInfoChannel) {
		final InfoChannels infoChannels = SharedPerferencesHelper.getNavInfoChannel();
		infoChannels.infoChannels.get(0).homePage = true;
		if (channels == null) {
			channels = new ArrayList<InfoChannel>();
		}
		channels.clear();
		fragments.clear();
		titles.clear();
		tabViews.clear();
		// The added channel is moved to the end of the stored list, so it becomes the last tab.
		// Example: stored [a,b,c] with b passed in gives [a,c,b].
		if(selectedInfoChannel != null) {
			selectedInfoChannel.selectedFlag = true;
			infoChannels.infoChannels.remove(selectedInfoChannel);
			infoChannels.infoChannels.add(selectedInfoChannel);
		}
		
		int index = 0;
		for (InfoChannel channel:infoChannels.infoChannels) {
			index++;
			if (index == 1 || channel.selectedFlag) {
				fragments.add(channel.homePage ? HomepageInfoListFragment.newInstance(channel) : InfoListFragment.newInstance(channel));
				titles.add(channel.channelName);
				channels.add(channel);
				TextView tabView=(TextView)getLayoutInflater(null).inflate(R.layout.item_home_tab, null);
				tabView.setText(channel.channelName);
				tabViews.add(tabView);
			}
		}
		pagerAdapter.notifyDataSetChanged();
		tabStrip.notifyDataSetChanged(tabViews);
		// Shows the first page after a refresh, or the added channel's page.
		viewPager.setCurrentItem(selectedInfoChannel == null ? 0 : channels.indexOf(selectedInfoChannel), true);
		
		// Only the reordering above needs saving; on a refresh, the channel screen saved the
		// config before finishing.
		if (selectedInfoChannel != null) {
			SharedPerferencesHelper.setNavInfoChannel(infoChannels);
		}
	}

}
