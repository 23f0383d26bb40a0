/*
 * Shows one topic channel as a pull-to-refresh topic list with an optional carousel header whose
 * caption shows a page counter. loadFirstPage and loadNextPage build a paged URL from mPageSize
 * and mBaseId and queue a Gson request; bindTopics merges each non-empty page into topics. Top
 * items from topUrl are kept in topInfos, apart from the topic list, and the carousel from
 * flashUrl is requested on resume while no slider adapter exists. Topic taps and subscription
 * changes go to TopicHelper, and refreshData drops data, adapters and the header before loading
 * again.
 */
package com.solsavo.platform.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.InfoSliderAdapter;
import com.solsavo.platform.info.adapter.TopicListAdapter;
import com.solsavo.platform.info.adapter.callback.ITopicListAdapterCallback;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.TopicHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.model.TopicChannel;
import com.solsavo.platform.info.model.Topics;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;
import com.solsavo.platform.info.widget.ChildViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TopicListFragment extends BaseListFragment implements
        ITopicListAdapterCallback {
    TopicChannel channel;
    Topics topics;
    /**
     * Starts as an empty list rather than null, so loadTopTopics sends no request until
     * refreshData sets it to null.
     */
    List<Info> topInfos= new ArrayList<>();

    InfoSliderAdapter sliderAdapter;
    private ViewGroup carouselHeader;
    private ChildViewPager viewPager;

    public static TopicListFragment newInstance(TopicChannel channel) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic_channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {

        // Read before handing off to the base view setup, so the channel is already set for
        // everything that follows.
        channel = (TopicChannel) getArguments().getSerializable(
                "topic_channel");

        return super.initView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setViews() {
        super.setViews();
        // Inflated here but added to the list only when carousel data arrives, in bindCarouseData.
        carouselHeader = (ViewGroup) getLayoutInflater(getArguments()).inflate(
                R.layout.header_carousel, null);// addHeaderView
        viewPager = (ChildViewPager) carouselHeader
                .findViewById(R.id.viewPager);

        TextView carouselTitle = (TextView) carouselHeader
                .findViewById(R.id.carouselTitle);
        mPullRefreshListView.getRefreshableView()
                .setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        viewPager.setOnSingleTouchListener(new TopicListTouchListener(this));

        viewPager.setOnPageChangeListener(new TopicListPageChangeListener(this,
                carouselTitle));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (channel != null) {

            // Top items are requested on resume only once the list adapter exists; the carousel
            // request has its own guard.
            if (mPullRefreshAdapter != null) {
                loadTopTopics();
            }
            loadFlashTopics();

        }

    }

    private void loadTopics() {
        // For example, with mPageSize 20 and mBaseId 12 the query ends "&size=20&baseid=12".
        String url = channel.listItemUrl + "&"
                + ApiHelpter.getChannelVersionParams() + "&size=" + mPageSize
                + "&baseid=" + mBaseId;
        LogUtil.d(TAG, "loadData 1 start " + channel.channelName + " url :   "
                + url);
        GsonRequest<Topics> topicsRequest = new GsonRequest<Topics>(url,
                Topics.class, new TopicListSuccessListener(this, url),
                new TopicListLoadErrorListener(this, url));

        HttpHelper.getInstance().getRequestQueue(getContext())
                .add(topicsRequest.setTag(TAG));
    }

    /**
     * Merges a received page. The first non-empty page becomes topics and gets a new adapter. A
     * pull-down puts new topics at the head after removing equal entries; any other pull appends
     * them and takes their page info. Null or empty data only logs a warning.
     */
    static void bindTopics(TopicListFragment fragment, Topics data) {
        if (data != null && data.topics != null && !data.topics.isEmpty()) {
            if (fragment.topics == null) {
                fragment.topics = data;
                fragment.mPullRefreshAdapter = new TopicListAdapter(
                        fragment.mCurrentView.getContext(), fragment.topics,
                        fragment);
                fragment.bindAdapter();
            } else {
                if (fragment.mPullState == PULL_STATE_DOWN) {// 下拉刷新：新数据插入到置顶数据之后
                    // Example: topics [A,B], new [C,A]. Removing the new items gives [B], and
                    // adding them at 0 gives [C,A,B]. Entries equal to a top item are removed too.
                    fragment.topics.topics.removeAll(data.topics);
                    if (fragment.topInfos != null) {
                        fragment.topics.topics.removeAll(fragment.topInfos);
                    }
                    // The top items are kept apart, never in topics, so new topics go to the head.
                    fragment.topics.topics.addAll(0, data.topics);
                } else {
                    // The page info from this response replaces the old one, so isLastPosition in
                    // loadNextPage sees the latest page.
                    fragment.topics.page = data.page;
                    fragment.topics.topics.addAll(data.topics);
                }
                fragment.mPullRefreshAdapter.notifyDataSetChanged();
            }
            // Runs after every bind; loadTopTopics sends nothing while topInfos is non-null.
            fragment.loadTopTopics();
        } else {
            LogUtil.w(fragment.TAG, "服务器返回结果集为空了");
        }
    }

    @Override
    protected synchronized void loadFirstPage() {
        // A load runs on pull-down or when no adapter exists; in every other case the call only
        // ends the refresh indicators.
        if (mPullState == PULL_STATE_DOWN || mPullRefreshAdapter == null) {
            if (mLoadingData) {
                hideLoading();
                onRefreshComplete();
            } else {
                mLoadingData = true;
                if (topics != null && topics.topics != null
                        && !topics.topics.isEmpty()) {// 有内容时，下来刷新,需要拉取最新的一条数据的id
                    // For example, if the newest topic has id 57, mBaseId becomes -57.
                    mBaseId = -(topics.topics.get(0).id);
                } else {// 上次拉取的是空的数据，再次拉取的时候也是默认未空的数据
                    mBaseId = 0;// 设置id默认为0
                }
                loadTopics();
            }
        } else {// 不需要刷新
            hideLoading();
            onRefreshComplete();
        }

    }

    @Override
    protected synchronized void loadNextPage() {
        if (!mLoadingData) {

            if (topics != null) {
                if (topics.isLastPosition()) {
                    onRefreshComplete();
                    ToastUtil.getInstance().toastMessage(getContext(),
                            "已经到最后一页了！ ");
                    mPullRefreshListView.setMode(Mode.PULL_FROM_START);// 设置下拉刷新
                } else {
                    mLoadingData = true;
                    // The next page starts after the last topic's id; for example, a last id of 12
                    // gives baseid=12.
                    mBaseId = topics.topics.get(topics.topics.size() - 1).id;
                    loadTopics();
                }
            }
        }
    }

    /**
     * No request is sent when the channel has no topUrl or topInfos is set.
     */
    final void loadTopTopics() {
        if (!StringUtil.isEmpty(channel.topUrl) && topInfos == null) {
            Type type = new TopicListInfoListToken(this).getType();
            HttpHelper
                    .getInstance()
                    .getRequestQueue(getContext())
                    .add(new GsonRequest<List<Info>>(channel.topUrl, type,
                            new TopicListTopDataListener( this),
                            new TopicListQuietErrorListener(this)).setTag(TAG));
        }
    }

    /**
     * Only stores the list: nothing is inserted into topics and the adapter is not redrawn.
     */
    protected void bindTopData(List<Info> data) {
        if (data != null) {
            topInfos=data;
        }
    }

    private void loadFlashTopics() {
        // A non-null sliderAdapter blocks further requests until refreshData clears it.
        if (!StringUtil.isEmpty(channel.flashUrl) && sliderAdapter == null) {
            Type infoSliderType = new TopicListCarouselTypeToken(this)
                    .getType();
            HttpHelper
                    .getInstance()
                    .getRequestQueue(getContext())
                    .add(new GsonRequest<List<Info>>(channel.flashUrl, infoSliderType,
                            new TopicListCarouselSuccessListener(this), new TopicListIgnoredErrorListener(this)).setTag(TAG));

        }
    }

    protected void bindCarouseData(List<Info> infos) {
        // A response that fails this check still sets sliderAdapter, which stops further carousel
        // requests.
        if (infos != null && infos.size() != 0
                && viewPager.getAdapter() == null) {
            sliderAdapter = new InfoSliderAdapter(infos, mCurrentView
                    .getContext());
            mPullRefreshListView.getRefreshableView().addHeaderView(
                    carouselHeader);
            TextView carouselTitle = (TextView) carouselHeader
                    .findViewById(R.id.carouselTitle);
            // Runs before the pager gets its adapter; the caption is read through sliderAdapter,
            // which is already assigned.
            updateIndicator(carouselTitle);
            viewPager.setAdapter(sliderAdapter);
        } else {
            sliderAdapter = new InfoSliderAdapter(infos, mCurrentView
                    .getContext());
        }
    }

    final void updateIndicator(final TextView carouselTitle) {
        // With more than one slide, the caption adds a 1-based counter: on item 0 of 4 it reads
        // "title  1/4".
        if (sliderAdapter.getCount() > 1) {
            carouselTitle.setText(sliderAdapter.getPageTitle(viewPager
                    .getCurrentItem())
                    + "  "
                    + (viewPager.getCurrentItem() + 1)
                    + "/"
                    + sliderAdapter.getCount());
        } else {
            carouselTitle.setText(sliderAdapter.getPageTitle(viewPager
                    .getCurrentItem()));
        }

    }

    @Override
    protected void refreshData() {
        showLoading();
        // The cleared state makes the direct loadFirstPage call below load from baseid 0. Null
        // topInfos and a null sliderAdapter let the top-item and carousel requests run again.
        topics = null;
        topInfos = null;
        if (mPullRefreshAdapter != null) {
            mPullRefreshAdapter.notifyDataSetChanged();
            if (sliderAdapter != null) {
                sliderAdapter.notifyDataSetChanged();
            }
        }
        mPullRefreshListView.setAdapter(null);
        viewPager.setAdapter(null);
        // The carousel comes back with its data: its header goes until then.
        mPullRefreshListView.getRefreshableView().removeHeaderView(carouselHeader);

        mPullRefreshAdapter = null;
        sliderAdapter = null;
        loadFirstPage();
        loadTopTopics();
        loadFlashTopics();

    }

    @Override
    public void addDeleteSubscripe(Topic data) {
        // The change goes to TopicHelper, then the list is redrawn to show the new state.
        TopicHelper.addDeleteSubscribe(getContext(), data);
        mPullRefreshAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickItem(Topic data) {
        TopicHelper.onClickTopic(getContext(), data);
    }

}
