/*
 * Shows one channel's news feed with pull-to-refresh and paging, an optional block of pinned items
 * and an optional auto-scrolling image slider placed in a list header. The channel comes from the
 * arguments; onResume lets the base class start the list load and requests pinned and slider data,
 * each request going through the shared queue with listener objects built around this fragment.
 * Paging sends mBaseId: the negated id of the first item when refreshing, the id of the last item
 * when loading more. The infos list keeps pinned items first and feed items after them.
 * refreshData drops all state and requests everything again.
 */
package com.solsavo.platform.info.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.adapter.HomePageInfoListAdapter;
import com.solsavo.platform.info.adapter.InfoSliderAdapter;
import com.solsavo.platform.info.adapter.callback.IInfoListAdapterCallback;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.HomepageInfos;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.IntentUtil;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;
import com.solsavo.platform.info.widget.ChildViewPager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomepageInfoListFragment extends BaseListFragment implements IInfoListAdapterCallback {
	/**
	 * Read from the arguments in initView; when null, onResume starts no load at all.
	 */
	InfoChannel channel;
	/**
	 * Working list, with pinned items at the front and feed items after; null until the first page
	 * is bound, and set back to null by refreshData.
	 */
	Infos infos;

	ChildViewPager sliderPager;
	InfoSliderAdapter sliderAdapter;

	HomepageInfos homepageInfos;

	/**
	 * Pinned items once bound; while non-null, loadTopData makes no new request, and its size is
	 * where refreshed feed items are inserted.
	 */
	List<Info> topInfos;

	private List<Info> sliderInfos;

	/**
	 * Reused on each click: cleared and refilled with slider items, then feed items.
	 */
	private Infos allInfos;



	private ViewGroup headerView;

	/**
	 * Single-thread executor that runs the slide auto-scroller every 5 seconds after a 1 second
	 * delay; shut down in onPause and refreshData, and created again in onResume or
	 * bindSliderData.
	 */
	private ScheduledExecutorService scheduler;

	Handler handler;

	/**
	 * Slide position the dots are drawn for when the slider is first bound.
	 */
	int currentSlide = 0;

	public static HomepageInfoListFragment newInstance(InfoChannel channel) {
		HomepageInfoListFragment fragment = new HomepageInfoListFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("info_channel", channel);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		channel = (InfoChannel) getArguments().getSerializable("info_channel");
		// Set before the base init so every list request asks for 16 items.
		mPageSize = 16;
		return super.initView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setViews() {
		super.setViews();
		headerView = (ViewGroup) getLayoutInflater(getArguments()).inflate(R.layout.fragment_homepage_info_list_header,
			null);

		sliderPager = (ChildViewPager) headerView.findViewById(R.id.pager);
		sliderPager.setOnSingleTouchListener(new HomepageSingleTouchListener(this));
		sliderPager.setOnPageChangeListener(new HomepagePageChangeListener(this));

		allInfos = InfoHelper.newInstance();
	}

	@Override
	public void onResume() {
		// The base resume always runs; without a channel it must not start a load.
		mOnResumeLoadData = channel != null;
		super.onResume();
		if (channel != null) {
			if (mPullRefreshAdapter != null) {
				loadTopData();
			}
			loadSliderData();
			// onPause shut the auto-scroll executor down; start a new one for the slider.
			if (scheduler != null && scheduler.isShutdown() && sliderAdapter != null && sliderAdapter.getCount() > 1) {
				scheduler = Executors.newScheduledThreadPool(1);
				scheduler.scheduleAtFixedRate(new HomepageSliderAutoScroller(this), 1, 5, TimeUnit.SECONDS);
			}
		}
	}

	@Override
	public void onPause() {
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		super.onPause();
	}

	private void loadData() {
		// For example, with mBaseId of -500 the URL ends in "&size=16&baseid=-500".
		String infoUrl = channel.listItemUrl + "&" + ApiHelpter.getChannelVersionParams() + "&size=" + mPageSize
			+ "&baseid=" + mBaseId;

		LogUtil.d(TAG, "loadData 1 start " + channel.channelName + " url :   " + infoUrl);
		LogUtil.d(TAG,
			"loadData queue count: "
				+ HttpHelper.getInstance().getRequestQueue(getContext()).getSequenceNumber());

		GsonRequest<Infos> infosRequest = new GsonRequest<Infos>(infoUrl, Infos.class, new HomepageSuccessListener(
			this, infoUrl), new HomepageInfoErrorListener(this, infoUrl));
		// All three request kinds in this class carry TAG as their tag.
		infosRequest.setTag(TAG);
		HttpHelper.getInstance().getRequestQueue(getContext()).add(infosRequest);
	}

	/** 绑定列表数据：下拉刷新时新数据插在置顶数据之后，否则追加到末尾。 */
	void bindInfos(Infos result) {
		if (result != null && result.infos != null) {
			// The first result creates the adapter; later results are merged into the same list.
			if (infos == null) {
				infos = result;
				result.infoType = Infos.INFO_TYPE_NORMAL;
				InfoHelper.downloadInfos(getContext(), infos, channel);
				homepageInfos = InfoHelper.getHomeInfos(homepageInfos, infos, mPullState == PULL_STATE_DOWN);
				mPullRefreshAdapter = new HomePageInfoListAdapter(mCurrentView.getContext(), homepageInfos, this);
				bindAdapter();
			} else {
				if (mPullState == PULL_STATE_DOWN) {
					// Entries equal to the new ones are dropped, then the new ones are inserted
					// right after the pinned block; with 2 pinned items they start at index 2.
					infos.infos.removeAll(result.infos);
					infos.infos.addAll(topInfos == null ? 0 : topInfos.size(), result.infos);
				} else {
					// Loading more replaces the page info so isLastPosition checks the newest
					// page.
					infos.page = result.page;
					infos.infos.addAll(result.infos);
				}
				homepageInfos = InfoHelper.getHomeInfos(homepageInfos, infos, false);
				mPullRefreshAdapter.notifyDataSetChanged();
			}
			// Runs after every bind because bindTopData ignores pinned items until infos exists;
			// once topInfos is set, this call returns at once.
			loadTopData();
			LogUtil.d(TAG, "总记录数：" + infos.page.count + " 每页记录数：" + infos.page.pageSize);
		} else {
			LogUtil.w(TAG, "服务器返回结果集为空了");
		}
	}

	@Override
	protected synchronized void loadFirstPage() {
		// Once an adapter exists, only a pull-down reloads; any other call just closes the
		// spinners.
		if (mPullState != PULL_STATE_DOWN && mPullRefreshAdapter != null) {
			hideLoading();
			onRefreshComplete();
			return;
		}

		if (mLoadingData) {
			hideLoading();
			onRefreshComplete();
			return;
		}

		mLoadingData = true;

		if (infos != null && infos.infos != null && !infos.infos.isEmpty()) {
			Info firstInfo = infos.infos.get(0);
			// The first item, which may be a pinned one, sets a negative base id: an item with id
			// 500 gives baseid -500. An empty or missing list sends 0.
			mBaseId = -firstInfo.id;
		} else {
			mBaseId = 0;
		}

		loadData();
	}

	@Override
	protected synchronized void loadNextPage() {
		if (mLoadingData || infos == null) {
			return;
		}

		// On the last page, pulling from the end is turned off and only pull-down stays.
		if (infos.isLastPosition()) {
			onRefreshComplete();
			ToastUtil.getInstance().toastMessage(getContext(), "已经到最后一页了！ ");
			mPullRefreshListView.setMode(Mode.PULL_FROM_START);
			return;
		}

		mLoadingData = true;

		Info lastInfo = infos.infos.get(infos.infos.size() - 1);
		// The last item's id, positive, marks where the next page starts; for example 420 gives
		// baseid=420.
		mBaseId = lastInfo.id;

		loadData();
	}

	final void loadTopData() {
		// A channel with no top URL never has pinned items.
		if (StringUtil.isEmpty(channel.topUrl)) {
			return;
		}

		if (topInfos != null) {
			return;
		}

		Type type = new TypeToken<List<Info>>() {
		}.getType();

		GsonRequest<List<Info>> request = new GsonRequest<List<Info>>(channel.topUrl, type,
			new HomepageTopDataListener(this), new HomepageTopCacheErrorListener(this));
		request.setTag(TAG);

		HttpHelper.getInstance().getRequestQueue(getContext()).add(request);

	}

	protected void bindTopData(List<Info> tops) {
		// A second answer to a repeated request is dropped, so the top items are listed once.
		if (tops != null && this.infos != null && this.topInfos == null) {
			this.topInfos = tops;

			// This local wraps the same list as the field only to mark it INFO_TYPE_TOP for
			// downloadInfos.
			Infos topInfos = new Infos();
			topInfos.infos = this.topInfos;
			topInfos.infoType = Infos.INFO_TYPE_TOP;
			InfoHelper.downloadInfos(getContext(), topInfos, channel);

			// 置顶数据放在列表最前面，下拉刷新的新数据插在其后
			this.infos.infos.addAll(0, tops);
			homepageInfos = InfoHelper.getHomeInfos(homepageInfos, infos, false);

			mPullRefreshAdapter.notifyDataSetChanged();
		}
	}

	private void loadSliderData() {
		// A non-null sliderAdapter marks the slider as already bound, even when the reply was
		// empty.
		if (StringUtil.isEmpty(channel.flashUrl) || sliderAdapter != null) {
			return;
		}

		Type type = new TypeToken<List<Info>>() {
		}.getType();

		GsonRequest<List<Info>> request = new GsonRequest<List<Info>>(channel.flashUrl, type,
			new HomepageSliderDataListener(this), new HomepageErrorListener(this));
		request.setTag(TAG);

		HttpHelper.getInstance().getRequestQueue(getContext()).add(request);
	}

	protected void bindSliderData(List<Info> adapterData) {
		// On an empty reply, or when the pager already has an adapter, sliderAdapter is still set
		// so loadSliderData will not ask again, but no header, dots or timer are added.
		if (adapterData == null || adapterData.size() == 0 || sliderPager.getAdapter() != null) {
			sliderAdapter = new InfoSliderAdapter(adapterData, mCurrentView.getContext());
			return;
		}

		Infos flashInfos = new Infos();
		flashInfos.infos = adapterData;
		flashInfos.infoType = Infos.INFO_TYPE_SLIDER;
		InfoHelper.downloadInfos(getContext(), flashInfos, channel);
		sliderInfos = adapterData;

		sliderAdapter = new InfoSliderAdapter(adapterData, mCurrentView.getContext());
		// The header is added only when there are slides, so an empty slider takes no space in the
		// list.
		mPullRefreshListView.getRefreshableView().addHeaderView(headerView);

		updateIndicator(currentSlide);

		sliderPager.setAdapter(sliderAdapter);

		// A single slide gets no auto-scroll timer.
		if (sliderInfos == null || sliderInfos.size() == 1) {
			return;
		}

		scheduler = Executors.newScheduledThreadPool(1);
		scheduler.scheduleAtFixedRate(new HomepageSliderAutoScroller(this), 1, 5, TimeUnit.SECONDS);
	}

	final void updateIndicator(int position) {
		// Created on the first call.
		if (handler == null) {
			handler = new HomepageHandler(this);
		}

		TextView title = (TextView) headerView.findViewById(R.id.info_header_title);
		ViewGroup indicator = (ViewGroup) headerView.findViewById(R.id.indicator);

		int current = sliderPager.getCurrentItem();
		// The title follows the pager's current item, while the dots follow the position passed
		// in.
		title.setText(sliderAdapter.getPageTitle(current));

		if (sliderInfos == null || sliderInfos.size() == 1) {
			return;
		}

		int childCount = indicator.getChildCount();

		// Dots are built once, one per slide, with the one at position selected; later calls only
		// change the images of the existing dots.
		if (childCount == 0) {
			for (int i = 0; i < sliderInfos.size(); i++) {
				ImageView dot = new ImageView(mCurrentView.getContext());
				dot.setImageResource((i == position) ? R.drawable.ic_dot_select : R.drawable.ic_dot_hover);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

				dot.setLayoutParams(params);
				indicator.addView(dot);
			}
		} else {
			for (int i = 0; i < childCount; i++) {
				View dot = indicator.getChildAt(i);
				((ImageView) dot).setImageResource((i == position) ? R.drawable.ic_dot_select : R.drawable.ic_dot_hover);
			}
		}

	}

	@Override
	public void onClickItem(Info info) {
		// The detail screen gets slider items first and feed items after, plus the item that was
		// clicked.
		allInfos.infos.clear();

		if (sliderInfos != null) {
			allInfos.infos.addAll(sliderInfos);
		}
		if (infos != null) {
			allInfos.infos.addAll(infos.infos);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("infos", allInfos);
		bundle.putSerializable("info", info);
		IntentUtil.startActivity(mCurrentView.getContext(), InfoDetailActivity.class, bundle);
	}

	@Override
	protected void refreshData() {
		// With infos null, the next bindInfos builds a new adapter as on the first load.
		infos = null;
		topInfos = null;
		if (mPullRefreshAdapter != null) {
			mPullRefreshAdapter.notifyDataSetChanged();
		}
		if (sliderAdapter != null) {
			sliderAdapter.notifyDataSetChanged();
		}
		mPullRefreshListView.setAdapter(null);
		sliderPager.setAdapter(null);
		// The slider comes back with its data: its header and auto-scroll go until then.
		mPullRefreshListView.getRefreshableView().removeHeaderView(headerView);
		if (scheduler != null) {
			scheduler.shutdownNow();
		}

		// Null adapters let loadSliderData request again and make loadFirstPage treat the next
		// load as a first load.
		mPullRefreshAdapter = null;
		sliderAdapter = null;

		super.refreshData();

		// A top reply that arrives before the list is bound is ignored; bindInfos asks again once
		// the list is in place.
		loadTopData();
		loadSliderData();
	}

}
