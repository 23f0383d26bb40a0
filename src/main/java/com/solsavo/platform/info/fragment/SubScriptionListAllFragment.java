package com.solsavo.platform.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.adapter.TopicListAdapter;
import com.solsavo.platform.info.adapter.callback.ITopicListAdapterCallback;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.TopicHelper;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.model.Topics;
import com.solsavo.platform.info.util.ImeUtil;
import com.solsavo.platform.info.util.IntentUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;

/**
 * Lists subscribed topics from shared preferences; there are no network requests. Inner mode hides
 * the header and shows a "no more data" footer only when the list is empty. The other mode shows
 * search and a subscribe-more footer.
 */
public class SubScriptionListAllFragment extends BaseListFragment implements ITopicListAdapterCallback {

    private Topics topicList;
    private boolean innerMode;
    private EditText searchInput;
    private View footerView;

    public static SubScriptionListAllFragment newInstance(boolean innerMode) {

        SubScriptionListAllFragment fragment = new SubScriptionListAllFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("inner_fragment", innerMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setViews() {
        super.setViews();
        // Pulling is disabled because the whole saved list is bound at once.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (innerMode) {
            mCurrentView.findViewById(R.id.header_container).setVisibility(View.GONE);
            footerView = getLayoutInflater(null).inflate(R.layout.view_topic_footer_has_nomore_data, null);
        } else {
            searchInput = (EditText) mCurrentView.findViewById(R.id.input_wrap);
            footerView = getLayoutInflater(null).inflate(R.layout.view_footer_info_list, null);
            mCurrentView.findViewById(R.id.button_search).setOnClickListener(this);
            mCurrentView.findViewById(R.id.common_header_right_btn).setOnClickListener(this);
            footerView.findViewById(R.id.button_subscribe_more).setOnClickListener(this);
            mPullRefreshListView.getRefreshableView().setFooterDividersEnabled(false);
        }
        mPullRefreshListView.getRefreshableView().addFooterView(footerView);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_subscription, null);
        // onResume below reloads by itself.
        mOnResumeLoadData = false;
        // innerMode must be read before setViews, which branches on it.
        innerMode = getArguments().getBoolean("inner_fragment");
        setViews();

        return mCurrentView;
    }

    @Override
    protected synchronized void loadFirstPage() {
        if (mPullRefreshAdapter != null) {
            hideLoading();
            onRefreshComplete();
        } else if (mLoadingData) {
            hideLoading();
            onRefreshComplete();
            return;
        } else {
            mLoadingData = true;
            loadSubscriptions();
        }
    }

    /**
     * Synchronous: the adapter is bound and the flag cleared within this call, so mLoadingData is
     * only true while it runs.
     */
    private void loadSubscriptions() {

        bindAdapter(SharedPerferencesHelper.getMySubscriptionInfo());
        mLoadingData = false;


    }

    @Override
    protected synchronized void loadNextPage() {

        if (!mLoadingData && topicList != null) {
            if (topicList.isLastPosition()) {
                onRefreshComplete();
                ToastUtil.getInstance().toastMessage(getContext(), "已经到最后一页了！ ");
            } else {
                mLoadingData = true;
                // This rebinds the whole saved list rather than appending a page.
                loadSubscriptions();
            }

        }
    }

    protected void bindAdapter(Topics topics) {

        // A null or empty source is replaced by TopicHelper.newInstance(), so topicList is never
        // null after binding.
        topicList = (topics == null || topics.topics == null || topics.topics.isEmpty() ? TopicHelper.newInstance() : topics);
        // A new adapter is built on every bind.
        mPullRefreshAdapter = new TopicListAdapter(getContext(), topicList, this, true, innerMode);
        bindAdapter();
        updateFooterVisibility();


    }

    @Override
    protected View initEmptyView() {
        return null;
    }

    @Override
    public void onClickItem(Topic topic) {
        InfoChannel infoChannel = InfoHelper.getInfoChannelFromTopic(topic);
        if (infoChannel != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info_channel", infoChannel);
            bundle.putInt("FRAGMENT_KEY", 107);
            IntentUtil.startActivity(getActivity(), ControllerActivity.class, bundle);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_search:
                // The input is trimmed; blank input shows a toast and opens nothing.
                String searchWord = searchInput.getText().toString().trim();
                if (StringUtil.isEmpty(searchWord)) {
                    ToastUtil.getInstance().toastMessageWithId(getContext(), R.string.empty_search_word);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("search_word", searchWord);
                bundle.putInt("FRAGMENT_KEY", 100);
                IntentUtil.startActivity(getActivity(), ControllerActivity.class, bundle);
                ImeUtil.hideIme(getActivity());
                break;
            case R.id.common_header_right_btn:
            case R.id.button_subscribe_more:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("FRAGMENT_KEY", 105);
                IntentUtil.startActivity(getActivity(), ControllerActivity.class, bundle2);
                ImeUtil.hideIme(getActivity());
                break;
            default:
                break;
        }

    }

    @Override
    public void addDeleteSubscripe(Topic topic) {
        TopicHelper.addDeleteSubscribe(getContext(), topic);
        // The topic is removed from the shown list immediately. The footer is re-evaluated because
        // the list may now be empty.
        topicList.topics.remove(topic);
        mPullRefreshAdapter.notifyDataSetChanged();
        updateFooterVisibility();
    }

    private void updateFooterVisibility() {
        if (innerMode) {
            footerView.setVisibility(topicList.topics.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dropping the adapter makes loadFirstPage take the load path, so the list is reread from
        // preferences on every resume.
        mPullRefreshAdapter = null;
        loadFirstPage();
    }
}
