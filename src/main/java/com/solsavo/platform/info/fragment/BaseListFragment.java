/*
 * Provides a pull-to-refresh list screen that subclasses fill by overriding loadFirstPage and
 * loadNextPage. setViews wires the list, a failure view and the refresh, last-item and button
 * listeners, each of which holds this fragment. Loading is shown at once but hidden through
 * delayed messages on a handler that calls back into the fragment. Subclasses share mLoadingData,
 * mPullState, mPageSize and mBaseId to build paged requests and to decide whether a new page goes
 * to the front or the end.
 */
package com.solsavo.platform.info.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.util.StringUtil;

import java.util.Calendar;

@SuppressLint("HandlerLeak")
public class BaseListFragment extends BaseFragment {
    protected PullToRefreshListView mPullRefreshListView;
    protected BaseAdapter mPullRefreshAdapter;
    protected View mEmptyView;
    protected View mActionBarView;
    private Handler mMessageHandler;

    /**
     * Subclasses set this when a request starts; onResume checks it so it does not schedule a
     * second load while one is running.
     */
    protected boolean mLoadingData = false;
    protected static final int PULL_STATE_NONE = 0;
    protected static final int PULL_STATE_DOWN = 1;
    protected static final int PULL_STATE_UP = 2;
    /**
     * Holds one of the PULL_STATE_* values; subclasses put results in front when it is
     * PULL_STATE_DOWN and append them otherwise.
     */
    protected int mPullState = PULL_STATE_NONE;

    /**
     * Sent as the size parameter of each page request, together with mBaseId, e.g.
     * "&size=30&baseid=0".
     */
    protected int mPageSize = 30;
    protected long mBaseId = 0;

    protected boolean mOnResumeLoadData = true;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setViews runs after inflation so that its findViewById calls find views inside this
        // layout.
        mCurrentView = inflater.inflate(R.layout.fragment_base_list, null);
        setViews();
        return mCurrentView;
    }

    @Override
    protected void setViews() {
        super.setViews();
        // Created before the listeners so that any callback they trigger can post to it.
        mMessageHandler = new BaseListHandler(this);
        mPullRefreshListView = (PullToRefreshListView) mCurrentView.findViewById(R.id.pullrefresh_list);
        mActionBarView = mCurrentView.findViewById(R.id.action_bar);
        mEmptyView = initEmptyView();
        mPullRefreshListView.setEmptyView(mEmptyView);
        // BOTH enables pull-down at the top and pull-up at the bottom; subclasses narrow the mode
        // once the last page is reached.
        mPullRefreshListView.setMode(Mode.BOTH);
        mPullRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        mPullRefreshListView.getRefreshableView().setFooterDividersEnabled(false);

        mPullRefreshListView.setOnRefreshListener(new BaseListRefreshListener(this));

        mPullRefreshListView.setOnLastItemVisibleListener(new BaseListLoadMoreListener(this));

    }

    protected View initEmptyView() {
        View emptyView = getLayoutInflater(null).inflate(R.layout.state_fail, null);
        emptyView.findViewById(R.id.state_fail_refresh).setOnClickListener(new BaseListRefreshClickListener(this));
        emptyView.findViewById(R.id.state_fail_setting_network).setOnClickListener(new BaseListNetworkSettingClickListener(this));
        return emptyView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while there is no adapter yet, so returning to a screen that already has rows
        // does not reload it; the message is posted 500 ms later while the spinner shows.
        if (mOnResumeLoadData && !mLoadingData && mPullRefreshAdapter == null) {
            mMessageHandler.sendMessageDelayed(mMessageHandler.obtainMessage(3), 500);
            showLoading();
        }
    }

    protected void bindAdapter() {
        mPullRefreshListView.setAdapter(mPullRefreshAdapter);
    }

    protected void refreshData() {
        mMessageHandler.sendMessageDelayed(mMessageHandler.obtainMessage(3), 500);
        showLoading();
    }

    protected void loadFirstPage() {

    }

    protected void loadNextPage() {

    }

    protected void onRefreshComplete() {
        mMessageHandler.sendMessageDelayed(mMessageHandler.obtainMessage(1), 500);
    }

    @Override
    protected void showLoading() {
        mPullRefreshListView.setVisibility(View.VISIBLE);
        // Hides the failure view during loading so it does not sit over the spinner.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        super.showLoading();
    }

    @Override
    protected void hideLoading() {
        // Hiding is deferred by 500 ms and does not happen at once.
        mMessageHandler.sendMessageDelayed(mMessageHandler.obtainMessage(2), 500);
    }

    // Called by the handler when the delayed hide message arrives
    void dismissLoading() {
        mPullRefreshListView.setVisibility(View.VISIBLE);
        // The failure view appears when there is no adapter or the adapter holds zero rows, e.g.
        // after an empty first page.
        if (mPullRefreshAdapter != null && mPullRefreshAdapter.getCount() != 0) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
                AppContent.getInstance().getResources().getString(R.string.pull_to_refresh_last_updated)
                        + StringUtil.millToDateTime(Long.valueOf(Calendar.getInstance().getTimeInMillis())));
        super.hideLoading();
    }

    @Override
    public void onDestroy() {
        // Posts the same delayed message as onRefreshComplete before the fragment is torn down.
        onRefreshComplete();
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
    }

    @Override
    public void onLoginFaild() {

    }

    @Override
    public void onLogout() {

    }
}
