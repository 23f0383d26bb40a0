/*
 * Shows one channel's news as a pull-to-refresh list, with optional pinned top items at its start
 * and an optional image carousel as a list header. The channel comes from the fragment arguments.
 * onResume asks for the carousel and, once the list adapter exists, for the top items. The
 * overridden paging hooks build a request from mBaseId, and replies reach bindListData. The first
 * page creates the adapter over the infos object, which later pages, pull-down refreshes and top
 * items all change in place. A one-thread scheduler drives carousel auto-scroll and is shut down
 * on pause and on refresh.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.adapter.InfoListAdapter;
import com.solsavo.platform.info.adapter.InfoSliderAdapter;
import com.solsavo.platform.info.adapter.callback.IInfoListAdapterCallback;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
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

public class InfoListFragment extends BaseListFragment implements IInfoListAdapterCallback {
    /**
     * Merged list shown by the adapter; null until the first page arrives and set back to null by
     * refreshData.
     */
    Infos infos;
    /**
     * Non-null once top items are bound; it also stops loadTopData and bindTopData from running
     * twice until refreshData clears it.
     */
    List<Info> topInfos;
    InfoChannel infoChannel;
    Handler handler;
    InfoSliderAdapter sliderAdapter;
    ChildViewPager viewPager;
    private List<Info> sliderInfos;
    /**
     * Runs the carousel auto-scroll task; replaced by a new executor whenever scrolling restarts.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Reused container for onClickItem; its list is cleared and refilled on every tap.
     */
    private Infos detailInfos;
    /**
     * Carousel header inflated in setViews; it joins the list only when carousel data arrives.
     */
    private ViewGroup headerContainer;

    /**
     * The channel travels as a serializable argument under "info_channel", which initView reads
     * back.
     */
    public static InfoListFragment newInstance(InfoChannel channel) {
        InfoListFragment fragment = new InfoListFragment();
        Bundle args = new Bundle();
        args.putSerializable("info_channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws if the fragment has no arguments, so instances should come from newInstance.
        infoChannel = (InfoChannel) getArguments().getSerializable("info_channel");
        return super.initView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setViews() {
        super.setViews();
        // Inflated without a parent, so the layout stays detached until bindCarouseData adds it as
        // a list header.
        headerContainer = (ViewGroup) getLayoutInflater(getArguments()).inflate(R.layout.layout_carousel, null);
        viewPager = (ChildViewPager) headerContainer.findViewById(R.id.view_pager);
        viewPager.setOnSingleTouchListener(new InfoListSingleTouchListener(this));
        viewPager.setOnPageChangeListener(new InfoListPageChangeListener(this));
        detailInfos = InfoHelper.newInstance();
    }


    @Override
    public void onResume() {
        // Nothing is loaded unless a channel was passed. Top data is requested here only once the
        // list adapter exists, because bindTopData adds to the list.
        mOnResumeLoadData = infoChannel != null;
        super.onResume();
        if (infoChannel != null) {
            /*加载数据*/
            if (mPullRefreshAdapter != null) {
                loadTopData();
            }
            loadFlashData();
            // onPause shut the auto-scroll executor down; start a new one for the carousel.
            if (scheduler != null && scheduler.isShutdown() && sliderAdapter != null && sliderAdapter.getCount() > 1) {
                scheduler = Executors.newScheduledThreadPool(1);
                // First tick after 1 second, then one every 5 seconds.
                scheduler.scheduleAtFixedRate(new InfoListAutoScroller(this), 1, 5, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    public void onPause() {
        // shutdownNow stops the auto-scroll task; onResume makes a new executor if the carousel
        // still has more than one page.
        if (scheduler != null)
            scheduler.shutdownNow();
        super.onPause();
    }

    /**
     * Builds the page URL from the channel's list URL, the version parameters, mPageSize and
     * mBaseId. The success and error listeners each get this fragment and the URL, and the request
     * is tagged with TAG in the shared queue.
     */
    private void loadData() {
        /*加载分页数据*/
        String url = infoChannel.listItemUrl + "&" + ApiHelpter.getChannelVersionParams() + "&size=" + mPageSize + "&baseid=" + mBaseId;
        LogUtil.d(TAG, "loadData 1 start " + infoChannel.channelName + " url :   " + url);
        LogUtil.d(TAG, "loadData queue count: " + HttpHelper.getInstance().getRequestQueue(getContext()).getSequenceNumber());
        GsonRequest<Infos> listItemRequest = new GsonRequest<Infos>(
                url, Infos.class,
                new InfoListDataListener(this, url),
                new InfoListDataErrorListener(this, url));
        HttpHelper.getInstance().getRequestQueue(getContext()).add(listItemRequest.setTag(TAG));
    }

    /*绑定服务器返回的列表数据*/
    void bindListData(Infos data) {
        // An empty or malformed reply leaves the list as it is.
        if (data == null || data.infos == null) {
            LogUtil.w(TAG, "服务器返回结果集为空了");
            return;
        }
        // First page: the reply object itself becomes the list, its items are handed to
        // InfoHelper.downloadInfos with the channel, and the adapter is created over it.
        if (infos == null) {
            infos = data;
            InfoHelper.downloadInfos(getContext(), infos, infoChannel);
            mPullRefreshAdapter = new InfoListAdapter(mCurrentView.getContext(), infos, this);
            bindAdapter();
        } else {
            if (mPullState == PULL_STATE_DOWN) {
                /*下拉刷新的新数据插入到置顶数据之后*/
                infos.infos.removeAll(data.infos);
                // removeAll first drops items equal to the fresh ones so none is listed twice. The
                // insert index is the number of top items: with 2 top items, fresh items go to
                // positions 2, 3 and on.
                infos.infos.addAll(topInfos == null ? 0 : topInfos.size(), data.infos);
            } else {
                // Loading more: page data comes from the newest reply, and items are appended at
                // the end.
                infos.page = data.page;
                infos.infos.addAll(data.infos);
            }
            mPullRefreshAdapter.notifyDataSetChanged();
        }
        // Top data needs the adapter, so it is asked for after each list bind; loadTopData returns
        // at once when topInfos is already set.
        loadTopData();
        LogUtil.d(TAG, "总记录数：" + infos.page.count + " 每页记录数：" + infos.page.pageSize);
    }

    @Override
    protected synchronized void loadFirstPage() {
        // A full load happens on pull-down or when no list exists yet; otherwise only the refresh
        // and loading UI is closed.
        if (mPullState == PULL_STATE_DOWN || mPullRefreshAdapter == null) {
            // A request is already in flight: close the spinners instead of sending a second one.
            if (mLoadingData) {
                hideLoading();
                onRefreshComplete();
                return;
            } else {
                mLoadingData = true;
                if (infos != null && infos.infos != null && !infos.infos.isEmpty()) {
                    // Pull-down asks relative to the first item with a negative id: first id 120
                    // gives baseid=-120. An empty list sends 0.
                    mBaseId = -infos.infos.get(0).id;
                } else {
                    mBaseId = 0L;
                }
                loadData();
            }
        } else {
            hideLoading();
            onRefreshComplete();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected synchronized void loadNextPage() {
        /*检查是否可继续的请求数据*/
        if (mLoadingData || infos == null) {
            return;
        }
        /*检查是否已经是最后一页*/
        if (infos.isLastPosition()) {
            // On the last page, pulling from the end is turned off by leaving only
            // PULL_FROM_START.
            onRefreshComplete();
            ToastUtil.getInstance().toastMessage(getContext(), "已经到最后一页了！ ");
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }
        mLoadingData = true;
        // The next page continues after the last listed id, sent positive: last id 97 gives
        // baseid=97.
        mBaseId = infos.infos.get(infos.infos.size() - 1).id;
        loadData();
    }

    /**
     * Runs only when the channel has a topUrl and no top items are bound. refreshData clears
     * topInfos, so a rebuilt list fetches them again.
     */
    final void loadTopData() {
        /*检查是否已经加载过置顶数据*/
        if (StringUtil.isEmpty(infoChannel.topUrl) || topInfos != null) {
            return;
        }
        /*加载置顶数据*/
        Type type = new InfoListTypeToken(this).getType();
        GsonRequest<List<Info>> topRequest = new GsonRequest<List<Info>>(
                infoChannel.topUrl, type,
                new InfoListTopDataListener(this), new InfoListTopErrorListener(this));
        HttpHelper.getInstance().getRequestQueue(getContext()).add(topRequest.setTag(TAG));
    }

    /**
     * This needs infos and the adapter to be non-null. Top items are put at the start of the
     * current list, ahead of the items a pull refresh inserts after them.
     */
    protected void bindTopData(List<Info> data) {
        // A second answer to a repeated request is dropped, so the top items are listed once.
        if (data == null || infos == null || topInfos != null) {
            return;
        }
        topInfos = data;
        infos.infos.addAll(0, data);
        mPullRefreshAdapter.notifyDataSetChanged();
    }

    /**
     * The carousel is fetched only when the channel has a flashUrl and no slider adapter exists;
     * refreshData nulls the adapter so a new fetch can happen.
     */
    private void loadFlashData() {
        /*检查是否已经加载过flash*/
        if (StringUtil.isEmpty(infoChannel.flashUrl)
                || sliderAdapter != null) {
            return;
        }
        /*加载flash数据*/
        Type type = new InfoListCarouselTypeToken(this).getType();
        GsonRequest<List<Info>> carouselRequest = new GsonRequest<List<Info>>(
                infoChannel.flashUrl, type,
                new InfoListCarouselDataListener(this), new InfoListErrorListener(this));
        HttpHelper.getInstance().getRequestQueue(getContext()).add(carouselRequest.setTag(TAG));
    }

    protected void bindCarouseData(List<Info> data) {
        // With empty data, or a pager that already has an adapter, only sliderAdapter is replaced.
        // That blocks further loadFlashData calls, and no header is added.
        if (data == null || data.size() == 0 || viewPager.getAdapter() != null) {
            sliderAdapter = new InfoSliderAdapter(data, mCurrentView.getContext());
            return;
        }
        sliderInfos = data;
        sliderAdapter = new InfoSliderAdapter(data, mCurrentView.getContext());
        // sliderAdapter must be set before updateIndicator, which reads its page title; the header
        // is attached before the pager gets its adapter.
        mPullRefreshListView.getRefreshableView().addHeaderView(headerContainer);
        updateIndicator(sliderPosition);
        viewPager.setAdapter(sliderAdapter);
        // A single picture gets neither auto-scroll nor indicator dots.
        if (sliderInfos == null || sliderInfos.size() == 1) {
            return;
        }
        // Auto-scroll starts 1 s after binding and repeats every 5 s on one background thread.
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new InfoListAutoScroller(this), 1, 5, TimeUnit.SECONDS);
    }

    int sliderPosition = 0;

    /**
     * Shows the title of the pager's current page and highlights the dot at position. The first
     * call creates one dot per carousel item; later calls only swap the dot images, so the dot
     * count stays as first built.
     */
    final void updateIndicator(int position) {
        if (handler == null) {
            handler = new InfoListPageHandler(this);
        }
        TextView title = (TextView) headerContainer.findViewById(R.id.title);
        ViewGroup indicator = (ViewGroup) headerContainer.findViewById(R.id.indicator);
        title.setText(sliderAdapter.getPageTitle(viewPager.getCurrentItem()));
        if (sliderInfos == null || sliderInfos.size() == 1) {
            return;
        }
        int childCount = indicator.getChildCount();
        if (childCount == 0) {
            for (int i = 0; i < sliderInfos.size(); i++) {
                ImageView imageView = new ImageView(mCurrentView.getContext());
                imageView.setImageResource(i == position ? R.drawable.ic_point_light : R.drawable.ic_point);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                indicator.addView(imageView);
            }
        } else {
            for (int j = 0; j < childCount; j++) {
                ImageView view = (ImageView) indicator.getChildAt(j);
                view.setImageResource(j == position ? R.drawable.ic_point_light : R.drawable.ic_point);
            }
        }
    }

    @Override
    public void onClickItem(Info info) {
        // Carousel items come first, then list items, so the detail screen gets both in that order
        // along with the tapped item.
        detailInfos.infos.clear();
        if (sliderInfos != null) {
            detailInfos.infos.addAll(sliderInfos);
        }
        if (infos != null) {
            detailInfos.infos.addAll(infos.infos);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("infos", detailInfos);
        extras.putSerializable("info", info);
        IntentUtil.startActivity(mCurrentView.getContext(), InfoDetailActivity.class, extras);
    }

    @Override
    protected void refreshData() {
        // Clears list data, top items, both adapters and the carousel header, so the later
        // loadTopData and loadFlashData calls see nulls and fetch again.
        showLoading();
        infos = null;
        topInfos = null;
        if (mPullRefreshAdapter != null)
            mPullRefreshAdapter.notifyDataSetChanged();
        if (sliderAdapter != null)
            sliderAdapter.notifyDataSetChanged();
        mPullRefreshListView.setAdapter(null);
        viewPager.setAdapter(null);
        // The carousel comes back with its data: its header and auto-scroll go until then.
        mPullRefreshListView.getRefreshableView().removeHeaderView(headerContainer);
        if (scheduler != null)
            scheduler.shutdownNow();
        mPullRefreshAdapter = null;
        sliderAdapter = null;
        super.refreshData();
        // If the top reply lands before the list, bindTopData finds infos null and drops it;
        // bindListData then asks for top data again.
        loadTopData();
        loadFlashData();
    }

}
