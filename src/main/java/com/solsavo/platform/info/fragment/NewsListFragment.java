package com.solsavo.platform.info.fragment;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.adapter.InfoListAdapter;
import com.solsavo.platform.info.adapter.callback.IInfoListAdapterCallback;
import com.solsavo.platform.info.adapter.callback.INewsListAdapterCallback;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.TopicHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.IntentUtil;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

/**
 * Paged news list for one tab. Position 0 requests new items and marks an item read when it is
 * opened; any other position requests read items.
 */
public class NewsListFragment extends BaseListFragment implements IInfoListAdapterCallback, INewsListAdapterCallback {

    private int tabPosition;
    Infos infoList;

    @Override
    protected void setViews() {
        super.setViews();
        // The position is stored as a Serializable Integer by newInstance. Create this fragment
        // through newInstance, because a missing argument fails on unboxing.
        tabPosition = (Integer) getArguments().getSerializable("position");
    }

    public static NewsListFragment newInstance(int position) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected synchronized void loadFirstPage() {
        // Same rule as the other lists: an existing adapter without a pull-down refresh means no
        // request is made.
        if (mPullState != PULL_STATE_DOWN
                && mPullRefreshAdapter != null) {
            hideLoading();
            onRefreshComplete();
        } else if (mLoadingData) {
            hideLoading();
            onRefreshComplete();
        } else {
            mLoadingData = true;
            if (infoList != null && infoList.infos != null && !infoList.infos.isEmpty()) {
                // The newest id is sent negated, for example 88 becomes -88; an empty list sends
                // 0.
                mBaseId = -infoList.infos.get(0).id;
            } else {
                mBaseId = 0;
            }
            requestInfos();
        }

    }

    @Override
    protected synchronized void loadNextPage() {

        if (!mLoadingData && infoList != null) {
            if (infoList.isLastPosition()) {
                onRefreshComplete();
                ToastUtil.getInstance().toastMessage(getContext(), "已经到最后一页了！ ");
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mLoadingData = true;
                // The next page sends the last item's id as a positive value.
                mBaseId = infoList.infos.get(infoList.infos.size() - 1).id;
                requestInfos();
            }

        }
    }

    private void requestInfos() {
        StringBuffer topicsString = TopicHelper.getTopicsString(SharedPerferencesHelper.getMySubscriptionInfo());
        // A signed-out user still gets a request, with an empty openid.
        String openId = AppContent.getInstance().getLoginUser() == null ? "" :
                AppContent.getInstance().getLoginUser().openid;
        String apiUrl = tabPosition == 0 ? ApiHelpter.getSubscribeNewUrl(openId)
                : ApiHelpter.getSubscribeReadedUrl(openId);
        StringBuffer urlBuilder = new StringBuffer(apiUrl);
        urlBuilder.append("&size=").append(mPageSize);
        urlBuilder.append("&baseid=").append(this.mBaseId);
        // specid carries the saved subscriptions; a null topic string gives an empty value. An
        // example ending is "&size=20&baseid=-88&specid=" followed by the topic string.
        urlBuilder.append("&specid=").append(topicsString == null ? "" : topicsString.toString());
        String url = urlBuilder.toString();


        LogUtil.d(TAG, "loadData 1 start  url :   " + url);
        LogUtil.d(TAG, "loadData queue count: " + HttpHelper.getInstance().getRequestQueue(getContext()).getSequenceNumber());

        HttpHelper.getInstance().getRequestQueue(getContext()).add(
                new GsonRequest<Infos>(url, Infos.class, new NewsListSuccessListener(this), new NewsListErrorListener(this)).setTag(TAG));
    }

    /**
     * Merges a loaded page into the list: the first result creates the adapter, a refresh
     * puts the new items in front, any other load appends them.
     */
    static void onInfosLoaded(NewsListFragment fragment, Infos result) {
        // An empty or null result changes nothing and is only logged.
        if (result != null && result.infos != null && !result.infos.isEmpty()) {
            if (fragment.infoList == null) {
                fragment.infoList = result;
                fragment.mPullRefreshAdapter = new InfoListAdapter(fragment.mCurrentView.getContext(), fragment.infoList,
                        fragment);
                fragment.bindAdapter();
            } else {
                if (fragment.mPullState == PULL_STATE_DOWN) {
                    // removeAll before insertion prevents duplicates on refresh. It depends on
                    // Info equality.
                    fragment.infoList.infos.removeAll(result.infos);
                    fragment.infoList.infos.addAll(0, result.infos);
                } else {
                    fragment.infoList.page = result.page;
                    fragment.infoList.infos.addAll(result.infos);
                }
                fragment.mPullRefreshAdapter.notifyDataSetChanged();
            }
            LogUtil.d(fragment.TAG, "总记录数：" + fragment.infoList.page.count + " 每页记录数："
                    + fragment.infoList.page.pageSize);
        } else {
            LogUtil.w(fragment.TAG, "服务器返回结果集为空了");
        }
    }

    @Override
    protected void refreshData() {
        showLoading();
        infoList = null;
        if (mPullRefreshAdapter != null) {
            mPullRefreshAdapter.notifyDataSetChanged();
        }
        mPullRefreshListView.setAdapter(null);
        mPullRefreshAdapter = null;
        // Reloading from the first page turns loading the next pages on again.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        super.refreshData();
    }

    @Override
    public void onClickItem(Info info) {
        // Only the unread tab marks items read; a successful mark triggers markRead, which reloads
        // the whole list.
        if (tabPosition == 0) {
            InfoHelper.subscribeMarkRead(getContext(), info, this);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("infos", null);
        bundle.putSerializable("info", info);
        IntentUtil.startActivity(mCurrentView.getContext(), InfoDetailActivity.class, bundle);

    }


    @Override
    public void markRead(boolean isSuccess) {
        if (isSuccess) {
            refreshData();
        }
    }
}
