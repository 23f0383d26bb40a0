/*
 * Shows stored subscriptions as a topic list with pull refresh turned off, plus a button that
 * opens the subscription screen. Loading reads the subscription info kept in shared preferences,
 * but only when no network is available and no user is logged in, and binds it through a
 * TopicListAdapter. Tapping a topic only shows a tip toast, and subscribe actions are ignored.
 */
package com.solsavo.platform.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.adapter.TopicListAdapter;
import com.solsavo.platform.info.adapter.callback.ITopicListAdapterCallback;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.model.Topic;
import com.solsavo.platform.info.model.Topics;
import com.solsavo.platform.info.util.ImeUtil;
import com.solsavo.platform.info.util.IntentUtil;
import com.solsavo.platform.info.util.ToastUtil;

public class TemplateFragment extends BaseListFragment implements
        ITopicListAdapterCallback {

    /**
     * The last non-empty subscription data that was bound; loadNextPage uses it to check whether
     * the last page was reached.
     */
    private Topics topics;

    public static TemplateFragment newInstance() {

        TemplateFragment fragment = new TemplateFragment();

        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_template, null);
        mOnResumeLoadData = false;
        setViews();
        return mCurrentView;
    }

    @Override
    protected void setViews() {
        super.setViews();

        mPullRefreshListView.setMode(Mode.DISABLED);// disable refresh

        mCurrentView.findViewById(R.id.btnGoMySubscription).setOnClickListener(
                this);

    }

    @Override
    protected synchronized void loadFirstPage() {
        // If an adapter already exists, the list is already showing, so the call only ends the
        // loading and refresh indicators; the same happens while a load is running.
        if (mPullRefreshAdapter != null) {// loaded
            hideLoading();
            onRefreshComplete();
        } else {
            if (mLoadingData) {
                hideLoading();
                onRefreshComplete();
            } else {
                // The flag is set before loading, so a repeated call takes the branch above
                // instead of loading again.
                mLoadingData = true;
                loadLocalSubscriptions();
            }
        }
    }

    private void loadLocalSubscriptions() {
        // Both conditions must hold: offline and logged out. In any other case nothing is bound
        // and the list stays as it is.
        if (!AppContent.getInstance().isNetworkAvailable()
                && AppContent.getInstance().getLoginUser() == null) {
            bindAdapter(SharedPerferencesHelper.getMySubscriptionInfo());
        }
    }

    @Override
    protected synchronized void loadNextPage() {
        if (!mLoadingData) {
            if (topics != null) {
                // At the last page the call only ends the refresh and shows a toast saying so;
                // otherwise the same stored data is read again.
                if (topics.isLastPosition()) {
                    onRefreshComplete();
                    ToastUtil.getInstance().toastMessage(getContext(),
                            "已经到最后一页了！ ");
                } else {
                    mLoadingData = true;
                    loadLocalSubscriptions();
                }
            }
        }
    }

    protected void bindAdapter(Topics data) {
        if (data != null) {
            // Null or empty data leaves topics and the adapter untouched. Otherwise a new adapter
            // replaces any earlier one on every call.
            if (data.topics != null && !data.topics.isEmpty()) {
                topics = data;
                mPullRefreshAdapter = new TopicListAdapter(getContext(),
                        topics,this);
                bindAdapter();
            }
        }
    }

    @Override
    protected View initEmptyView() {
        // 不使用初始化空界面
        return null;
    }

    @Override
    public void addDeleteSubscripe(Topic data) {
    }

    @Override
    public void onClickItem(Topic data) {

        ToastUtil.getInstance().toastMessageWithId(getContext(),
                R.string.see_my_subscription_tip);

    }

    @Override
    public void onClick(View v) {
        // Only the go-to-subscriptions button is handled; other ids do nothing here. The soft
        // keyboard is hidden after the new activity is started.
        switch (v.getId()) {
            case R.id.btnGoMySubscription:
                Bundle bundle = new Bundle();
                bundle.putInt("FRAGMENT_KEY", 100);
                IntentUtil.startActivity(getActivity(), ControllerActivity.class,
                        bundle);
                ImeUtil.hideIme(getActivity());

                break;
        }
    }

}
