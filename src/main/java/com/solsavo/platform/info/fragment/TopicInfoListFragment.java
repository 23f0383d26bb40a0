/*
 * Shows one information channel as a pull-to-refresh list with pinned top items and an optional
 * image carousel header that scrolls on its own. The channel comes from the fragment arguments;
 * loadFirstPage and loadNextPage build a paged URL from mPageSize and mBaseId and queue a Gson
 * request whose listener receives the parsed Infos. After each list bind, the pinned items from
 * topUrl are fetched once and put at the head of the list; the carousel from flashUrl is requested
 * on resume while no slider adapter exists. A single-thread scheduler runs
 * TopicInfoListAutoScrollTask every five seconds: onPause shuts it down, and onResume or
 * bindCarouseData starts a new one. refreshData drops all data, both adapters and the carousel
 * header before loading again.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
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

public class TopicInfoListFragment extends BaseListFragment implements
        IInfoListAdapterCallback {

    /**
     * Read from the arguments in setViews. It must be set before any load, since every URL and the
     * title come from it.
     */
    InfoChannel channel;
    /**
     * Pinned items from topUrl. Null means they are not loaded, which both loadTopInfos and
     * bindTopData check so that the items are inserted only once.
     */
    List<Info> topInfos;
    /**
     * Data behind the list adapter; it stays null until the first non-empty page arrives.
     */
    Infos infos;
    private ScheduledExecutorService scheduler;
    Handler sliderHandler;
    InfoSliderAdapter sliderAdapter;

    ChildViewPager viewPager;
    private ViewGroup carouselHeader;

    /**
     * Page index passed to updateIndicator when the carousel is first bound; it starts at the
     * first slide.
     */
    int sliderPosition = 0;

    private List<Info> sliderInfos;
    private TextView titleView;
    /**
     * Reused in onClickItem: it is cleared and refilled on each tap to pass every item to the
     * detail screen.
     */
    private Infos allInfos;

    public static TopicInfoListFragment newInstance(InfoChannel infoChannel) {
        TopicInfoListFragment fragment = new TopicInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info_channel", infoChannel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_information_list,
                null);
        setViews();
        return mCurrentView;
    }

    @Override
    protected void setViews() {
        // Read before the title is set below, because the title uses the channel name.
        channel = (InfoChannel) getArguments().getSerializable(
                "info_channel");

        super.setViews();

        // Inflated here but added to the list only when carousel data arrives, in bindCarouseData.
        carouselHeader = (ViewGroup) getLayoutInflater(getArguments()).inflate(
                R.layout.header_carousel, null);// addHeaderView
        viewPager = (ChildViewPager) carouselHeader
                .findViewById(R.id.viewPager);

        titleView = (TextView) mCurrentView.findViewById(R.id.header_title);
        mCurrentView.findViewById(R.id.header_right).setOnClickListener(this);
        titleView.setText(channel.channelName);

        viewPager.setOnSingleTouchListener(new TopicInfoListTouchListener(this));

        viewPager.setOnPageChangeListener(new TopicInfoListPageChangeListener(this));

        allInfos = InfoHelper.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (channel != null) {

            // Pinned items are requested on resume only once the list adapter exists, because
            // bindTopData drops them while infos is null; before that, bindInfos asks for them
            // after the first page.
            if (mPullRefreshAdapter != null) {
                loadTopInfos();
            }
            loadFlashInfos();
            // onPause shut the auto-scroll executor down; start a new one for the carousel.
            if (scheduler != null && scheduler.isShutdown() && sliderAdapter != null
                    && sliderAdapter.getCount() > 1) {
                scheduler = Executors.newScheduledThreadPool(1);
                scheduler.scheduleAtFixedRate(new TopicInfoListAutoScrollTask(this),
                        1, 5, TimeUnit.SECONDS);
            }
        }

    }

    @Override
    public void onPause() {
        if (scheduler != null) {
            // shutdownNow leaves isShutdown true, which is how onResume knows it must build a new
            // scheduler.
            scheduler.shutdownNow();
        }
        super.onPause();
    }

    private void loadInfos() {
        // For example, with mPageSize 20 and mBaseId -57 the query ends "&size=20&baseid=-57".
        // loadFirstPage sets a negative id taken from the newest item, and loadNextPage sets the
        // positive id of the last item.
        String url = channel.listItemUrl + "&"
                + ApiHelpter.getChannelVersionParams() + "&size=" + mPageSize
                + "&baseid=" + mBaseId;
        LogUtil.d(TAG, "loadData 1 start " + channel.channelName + " url :   "
                + url);
        LogUtil.d(
                TAG,
                "loadData queue count: "
                        + HttpHelper.getInstance()
                                .getRequestQueue(getContext())
                                .getSequenceNumber());
        // Both listeners get the URL. The request is tagged with TAG like every other request this
        // fragment queues.
        GsonRequest<Infos> infosRequest = new GsonRequest<Infos>(url,
                Infos.class, new TopicInfoListSuccessListener(TopicInfoListFragment.this, url),
                new TopicInfoListDownloadErrorListener(TopicInfoListFragment.this, url));
         HttpHelper.getInstance().getRequestQueue(getContext())
         .add(infosRequest.setTag(TAG));
    }

    /**
     * Merges a received page into the fragment's list. The first non-empty page becomes infos and
     * gets a new adapter. Later pages from a pull-down refresh go in after the pinned items, while
     * any other pull appends them and takes their page info. Null or empty data only logs a
     * warning.
     */
    static void bindInfos(TopicInfoListFragment fragment, Infos data) {
        if (data != null && data.infos != null && !data.infos.isEmpty()) {
            if (fragment.infos == null) {
                fragment.infos = data;
                fragment.mPullRefreshAdapter = new InfoListAdapter(
                        fragment.mCurrentView.getContext(), fragment.infos,
                        fragment);
                fragment.bindAdapter();
            } else {
                if (fragment.mPullState == PULL_STATE_DOWN) {// 下拉刷新：新数据插入到置顶数据之后
                    // Matching uses Info.equals. Example: list [T1,T2,A,B], top [T1,T2], new
                    // [C,A]. Removing new gives [T1,T2,B]; removing top gives [B]; re-adding top
                    // gives [T1,T2,B]; inserting new at index 2 gives [T1,T2,C,A,B].
                    fragment.infos.infos.removeAll(data.infos);
                    if (fragment.topInfos != null) {
                        fragment.infos.infos.removeAll(fragment.topInfos);
                        // The pinned items go back to the head, and the new items follow them.
                        fragment.infos.infos.addAll(0, fragment.topInfos);
                    }
                    fragment.infos.infos.addAll(fragment.topInfos == null ? 0
                            : fragment.topInfos.size(), data.infos);
                } else {
                    // The page info from this response replaces the old one, so the next
                    // isLastPosition check in loadNextPage sees the latest page.
                    fragment.infos.page = data.page;
                    fragment.infos.infos.addAll(data.infos);
                }
                fragment.mPullRefreshAdapter.notifyDataSetChanged();
            }
            // Runs after every bind; loadTopInfos sends nothing once topInfos is set, so the
            // pinned items are fetched once per data set.
            fragment.loadTopInfos();
            LogUtil.d(fragment.TAG, "总记录数：" + fragment.infos.page.count
                    + " 每页记录数：" + fragment.infos.page.pageSize);
        } else {
            LogUtil.w(fragment.TAG, "服务器返回结果集为空了");
        }
    }

    @Override
    protected synchronized void loadFirstPage() {
        // A load runs on pull-down or when nothing is bound yet; in every other case the call only
        // ends the refresh indicators.
        if (mPullState == PULL_STATE_DOWN || mPullRefreshAdapter == null) {
            if (mLoadingData) {
                hideLoading();
                onRefreshComplete();
            } else {
                mLoadingData = true;
                if (infos != null && infos.infos != null
                        && !infos.infos.isEmpty()) {// 有内容时，下来刷新,需要拉取最新的一条数据的id
                    // For example, if the newest item has id 57, mBaseId becomes -57.
                    mBaseId = -(infos.infos.get(0).id);
                } else {// 上次拉取的是空的数据，再次拉取的时候也是默认未空的数据
                    mBaseId = 0;// 设置id默认为0
                }
                loadInfos();
            }
        } else {// 不需要刷新
            hideLoading();
            onRefreshComplete();
        }
    }

    @Override
    protected synchronized void loadNextPage() {
        if (!mLoadingData) {
            if (infos != null) {
                if (infos.isLastPosition()) {
                    onRefreshComplete();
                    ToastUtil.getInstance().toastMessage(getContext(),
                            "已经到最后一页了！ ");
                    mPullRefreshListView.setMode(Mode.PULL_FROM_START);// 设置下拉刷新
                } else {
                    mLoadingData = true;
                    // For example, if the last item has id 12, the next request uses baseid=12.
                    mBaseId = infos.infos.get(infos.infos.size() - 1).id;
                    loadInfos();
                }
            }
        }
    }

    /**
     * No request is sent when the channel has no topUrl or topInfos is already set; refreshData
     * clears topInfos so a new fetch can run.
     */
    final void loadTopInfos() {
        if (!StringUtil.isEmpty(channel.topUrl) && topInfos == null) {
            // The token supplies the generic List<Info> type for Gson, which a plain Class object
            // can't carry.
            Type infoListType = new TopicInfoListInfoListToken(this).getType();
            HttpHelper
                    .getInstance()
                    .getRequestQueue(getContext())
                    .add(new GsonRequest<List<Info>>(channel.topUrl,
                            infoListType, new TopicInfoListTopDataListener(this),
                            new TopicInfoListUnusedErrorListener(this)).setTag(TAG));
        }
    }

    protected void bindTopData(List<Info> data) {
        // Dropped before the list exists (its load asks again) and for a second answer to a
        // repeated request, so the top items are listed once.
        if (data != null && infos != null && topInfos == null) {
            topInfos = data;
            // Top items are put at the start of infos.infos, ahead of the items a pull refresh
            // inserts after them.
            infos.infos.addAll(0, topInfos);
            mPullRefreshAdapter.notifyDataSetChanged();
        }
    }

    private void loadFlashInfos() {
        // A non-null sliderAdapter, which bindCarouseData sets for any response, blocks further
        // requests until refreshData clears it.
        if (!StringUtil.isEmpty(channel.flashUrl) && sliderAdapter == null) {
            Type infoSliderType = new TopicInfoListCarouselTypeToken(this)
                    .getType();
            HttpHelper
                    .getInstance()
                    .getRequestQueue(getContext())
                    .add(new GsonRequest<List<Info>>(channel.flashUrl,
                            infoSliderType, new TopicInfoListCarouselSuccessListener(this),
                            new TopicInfoListIgnoredErrorListener(this)).setTag(TAG));
        }
    }

    protected void bindCarouseData(List<Info> infos) {
        // The header and auto-scroll are set up only for non-empty data on a pager that has no
        // adapter yet. Any other response only stores an adapter.
        if (infos != null && infos.size() != 0
                && viewPager.getAdapter() == null) {
            sliderInfos = infos;
            sliderAdapter = new InfoSliderAdapter(infos, mCurrentView
                    .getContext());
            mPullRefreshListView.getRefreshableView().addHeaderView(
                    carouselHeader);
            // Runs before the pager gets its adapter; it reads the caption through sliderAdapter,
            // which is already assigned.
            updateIndicator(sliderPosition);
            viewPager.setAdapter(sliderAdapter);
            // Start Image Slider
            if (sliderInfos != null && sliderInfos.size() != 1) {

                scheduler = Executors.newScheduledThreadPool(1);
                scheduler.scheduleAtFixedRate(new TopicInfoListAutoScrollTask(this),
                        1, 5, TimeUnit.SECONDS);
            }

        } else {
            sliderAdapter = new InfoSliderAdapter(infos, mCurrentView
                    .getContext());
        }
    }

    /**
     * Sets the caption to the current page's title. When there is more than one slide, it also
     * marks the dot at position as on and the others as off. The handler is created on the first
     * call only.
     */
    final void updateIndicator(final int position) {
        if (sliderHandler == null) {
            sliderHandler = new TopicInfoListHandler(this);
        }

        TextView carouselTitle = (TextView) carouselHeader
                .findViewById(R.id.carouselTitle);
        ViewGroup indicator = (ViewGroup) carouselHeader
                .findViewById(R.id.indicator);

        sliderAdapter.getCount();

        carouselTitle.setText(sliderAdapter.getPageTitle(viewPager
                .getCurrentItem()));
        // indicator
        if (sliderInfos != null && sliderInfos.size() != 1) {

            int childCount = indicator.getChildCount();
            // Dots are created only while the indicator is empty, one per slide; after that the
            // existing dots are only recoloured. For example, 3 slides at position 1 read off, on,
            // off.
            if (childCount == 0) {
                for (int i = 0; i < sliderInfos.size(); i++) {
                    ImageView image = new ImageView(mCurrentView.getContext());
                    image.setImageResource(i == position ? R.drawable.indicator_on
                            : R.drawable.indicator_off);
                    image.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    indicator.addView(image);
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    ((ImageView) indicator.getChildAt(i))
                            .setImageResource(i == position ? R.drawable.indicator_on
                                    : R.drawable.indicator_off);
                }
            }
        }
    }

    @Override
    public void onClickItem(Info data) {
        // Cleared first so earlier taps don't pile up; carousel items come first, then list items,
        // and the detail screen gets this combined list with the tapped item.
        allInfos.infos.clear();
        if (sliderInfos != null) {
            allInfos.infos.addAll(sliderInfos);
        }

        if (infos != null) {
            allInfos.infos.addAll(infos.infos);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("infos", allInfos);
        bundle.putSerializable("info", data);

        IntentUtil.startActivity(mCurrentView.getContext(),
                InfoDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        // header_right closes the page; other ids go to BaseFragment (back).
        if (view.getId() == R.id.header_right) {
            finish();
            return;
        }
        super.onClick(view);
    }

    @Override
    protected void refreshData() {
        showLoading();
        // Clearing data and adapters lets the following loads start over: loadFirstPage uses
        // baseid 0 because infos is null, and both the pinned and carousel requests pass their
        // null checks.
        infos = null;
        topInfos = null;
        if (mPullRefreshAdapter != null) {
            mPullRefreshAdapter.notifyDataSetChanged();
        }

        if (sliderAdapter != null) {
            sliderAdapter.notifyDataSetChanged();
        }
        mPullRefreshListView.setAdapter(null);
        viewPager.setAdapter(null);
        // The carousel comes back with its data: its header and auto-scroll go until then.
        mPullRefreshListView.getRefreshableView().removeHeaderView(carouselHeader);
        if (scheduler != null) {
            scheduler.shutdownNow();
        }

        mPullRefreshAdapter = null;
        sliderAdapter = null;

        super.refreshData();
        // If pinned items arrive before the list, bindTopData drops them; bindInfos asks for them
        // again after the first page.
        loadTopInfos();
        loadFlashInfos();

    }

}
