/*
 * Topic plaza screen that loads the topic channel list and opens the chosen channel's list in a
 * child fragment. The list comes from the network, or from shared preferences when offline, and is
 * shown in a single-choice list. A request's result goes to the success and error listener objects
 * built in loadTopicChannels. Each non-empty bind rebuilds the adapter, saves the channels to
 * preferences and opens the channel at channelIndex. mLoadingData, set inside synchronized
 * methods, stops a second load from starting while one is running.
 */
package com.solsavo.platform.info.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.adapter.TopicChannelListAdapter;
import com.solsavo.platform.info.adapter.callback.TopicChannelListAdapterCallback;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.TopicChannel;
import com.solsavo.platform.info.model.TopicChannels;
import com.solsavo.platform.info.util.ImeUtil;
import com.solsavo.platform.info.util.IntentUtil;
import com.solsavo.platform.info.util.LogUtil;

import java.util.ArrayList;

/**
 * 碎片 - 专题广场
 */
public class TopicPlazaFragment extends BaseListFragment implements TopicChannelListAdapterCallback {

    /**
     * setViews gives this an empty list the first time. loadLocalTopicChannels replaces it with
     * whatever preferences return, which may be null. After that, loadNextPage does nothing.
     */
    private TopicChannels channels;
    /**
     * Channel opened after each bind. Reset to 1 (0 for a one-channel list) whenever it is not
     * below the list size.
     */
    private int channelIndex = 1;

    public static TopicPlazaFragment newInstance() {
        TopicPlazaFragment fragment = new TopicPlazaFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.frag_topic_plaza, null);
        // The flag is cleared because setViews starts the first load itself.
        mOnResumeLoadData = false;
        setViews();
        return mCurrentView;
    }

    @Override
    protected void setViews() {
        super.setViews();
        // Pull-to-refresh is disabled. Single choice mode is what lets setItemChecked in
        // onClickItem mark the open channel's row.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullRefreshListView.getRefreshableView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mCurrentView.findViewById(R.id.ImgTopicSearch).setOnClickListener(this);
        mCurrentView.findViewById(R.id.ImgTopicBack).setOnClickListener(this);
        // The channels are only created when null, so a second setViews call keeps the list it
        // already has.
        if (channels == null){
            channels = new TopicChannels();
            channels.topicChannels = new ArrayList<TopicChannel>();
        }
        loadFirstPage();
    }


    @Override
    protected synchronized void loadFirstPage() {
        // An existing adapter means the channels are already shown, so only the loading indicators
        // are cleared.
        if (null != mPullRefreshAdapter) {
            hideLoading();
            onRefreshComplete();
            return;
        }
        if (mLoadingData) {
            hideLoading();
            onRefreshComplete();
            return;
        }
        // The flag is set before the request so that a second call waiting on the lock returns
        // early. The offline path or the result listeners clear it again.
        mLoadingData = true;
        loadTopicChannels();
    }

    private void loadTopicChannels(){
        // When offline, the stored channels are bound instead. bindAdapter ignores them if
        // preferences hold none.
        if (!AppContent.getInstance().isNetworkAvailable()) {
            mLoadingData = false;
            hideLoading();
            loadLocalTopicChannels();
            return;
        }

        String requestUrl = ApiHelpter.getTopicChannelUrl();
        GsonRequest<TopicChannels> request = new GsonRequest<TopicChannels>(
                requestUrl, TopicChannels.class, new TopicPlazaSuccessListener(this),new TopicPlazaErrorListener(this));
        // The request is tagged with TAG so the queue can pick out requests from this fragment.
        request.setTag(TAG);

        RequestQueue requestQueue = HttpHelper.getInstance().getRequestQueue(getContext());
        requestQueue.add(request);
    }

    final void loadLocalTopicChannels(){
        channels = SharedPerferencesHelper.getTopicChannels();
        bindAdapter(channels);
    }

    @Override
    protected synchronized void loadNextPage() {
        // This reloads the full channel list again, since no page or offset is passed to the
        // request.
        if (mLoadingData) {
            return;
        }

        if(channels == null){
            return;
        }

        mLoadingData = true;
        loadTopicChannels();
    }

    protected void bindAdapter(TopicChannels channels) {
        LogUtil.d(TAG, "bindAdapter 3 onSuccess ");
        // Null or empty data leaves the current channels and adapter as they were and saves
        // nothing.
        if (null == channels || null == channels.topicChannels || channels.topicChannels.isEmpty()) {
            LogUtil.d(TAG, "bindAdapter 4 onSuccess ");
            return;
        }

        LogUtil.d(TAG, "bindAdapter 5 onSuccess ");
        this.channels = channels;
        // A new adapter is built on every successful bind. The base class's no-argument
        // bindAdapter then attaches it.
        mPullRefreshAdapter = new TopicChannelListAdapter(getContext(), this.channels, this);
        bindAdapter();

        // The channels are saved after each bind, so the offline path shows the last list that was
        // bound.
        SharedPerferencesHelper.setTopicChannels(this.channels);

        // This keeps the index in range. For example, a stored index of 1 with a one-channel list
        // becomes 0, while a three-channel list keeps 1.
        if (channelIndex >=this.channels.topicChannels.size()){
            channelIndex = this.channels.topicChannels.size() > 1 ? 1 : 0;
        }
        // The selected channel is opened as if it had been tapped. onClickItem skips this if that
        // row is already checked.
        onClickItem(this.channels.topicChannels.get(channelIndex), channelIndex);
    }

    @Override
    protected View initEmptyView() {
        return null;
    }

    @Override
    public void onClickItem(TopicChannel channel, int position) {
        // In the list view, checked rows are the channel position plus one (channel 2 is row 3).
        // When that row is already checked, the same channel is open, so the child fragment is not
        // replaced.
        if (position + 1 == mPullRefreshListView.getRefreshableView().getCheckedItemPosition()){
            return;
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Position 0 shows the subscription list instead of a topic list. Every other position
        // shows a TopicListFragment for the tapped channel.
        Fragment fragment = position == 0 ? SubScriptionListAllFragment.newInstance(true) : TopicListFragment.newInstance(channel);
        fragmentTransaction.replace(R.id.TopicListContainer ,fragment);
        fragmentTransaction.commit();
        // Checking the row records which channel is open, which is what the check at the top of
        // this method relies on.
        mPullRefreshListView.getRefreshableView().setItemChecked(position + 1, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ImgTopicSearch:
                Bundle bundle = new Bundle();
                bundle.putInt("FRAGMENT_KEY", 100);
                IntentUtil.startActivity(getActivity(), ControllerActivity.class, bundle);
                // The soft keyboard is hidden once the search screen has been started.
                ImeUtil.hideIme(getActivity());
                break;
            case R.id.ImgTopicBack:
                finish();
                break;
        }
    }
}
