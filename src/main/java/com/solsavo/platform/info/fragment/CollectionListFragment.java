/*
 * Shows the logged-in user's saved articles as a paged pull-to-refresh list, with an edit mode for
 * selecting several items and deleting them. setViews builds the two action bars and the selection
 * list; if nobody is logged in, it starts login and closes instead. loadFirstPage and loadNextPage
 * set mBaseId and call requestCollections, whose listeners hand each page to onCollectionsLoaded.
 * That method creates the adapter on the first page and merges later pages into it. In edit mode
 * the adapter reports checks through onCheckChange, the delete button sends the selected document
 * ids, and onDeleteCollections reloads everything.
 */
package com.solsavo.platform.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.adapter.CollectionListAdapter;
import com.solsavo.platform.info.adapter.callback.ICollectionListAdapterCallback;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.thirdpart.tencent.LoginHelper;
import com.solsavo.platform.info.thirdpart.tencent.User;
import com.solsavo.platform.info.util.IntentUtil;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionListFragment extends BaseListFragment implements ICollectionListAdapterCallback {


    public static CollectionListFragment newInstance() {
        return new CollectionListFragment();
    }

    public static TopicInfoListFragment newInstance(InfoChannel channel) {
        TopicInfoListFragment f = new TopicInfoListFragment();
        Bundle b = new Bundle();
        b.putSerializable("info_channel", channel);
        f.setArguments(b);
        return f;
    }


    private TextView mTitleView;
    private User mLoginUser;

    private View mNormalActionBar;
    private View mEditActionBar;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_collectionlist, null);
        setViews();
        return mCurrentView;
    }

    @Override
    protected void setViews() {
        super.setViews();
        // Created before any adapter exists, because the adapter is given this same list and reads
        // the selection from it.
        mSelectedInfos = new ArrayList<Info>();


        mLoginUser = AppContent.getInstance().getLoginUser();

        mTitleView = (TextView) mCurrentView.findViewById(R.id.title);

        mNormalActionBar = mCurrentView.findViewById(R.id.normal_action_bar);
        mEditActionBar = mCurrentView.findViewById(R.id.edit_action_bar);

        mEditActionBar.setVisibility(View.GONE);
        mCurrentView.findViewById(R.id.edit).setVisibility(View.VISIBLE);

        mCurrentView.findViewById(R.id.back).setOnClickListener(this);
        mCurrentView.findViewById(R.id.edit).setOnClickListener(this);
        mCurrentView.findViewById(R.id.edit_cancel).setOnClickListener(this);
        mCurrentView.findViewById(R.id.edit_select_all).setOnClickListener(this);
        mCurrentView.findViewById(R.id.edit_delete).setOnClickListener(this);

        mTitleView.setText(R.string.newhpot_info_actionbar_title_text);

        // requestCollections reads mLoginUser.openid, so the screen must not load without a user.
        if (mLoginUser == null) {
            LoginHelper.getInstance().loginFirst(getActivity());
            finish();
        }

    }

    private void requestCollections() {
        String targetUrl = ApiHelpter.getCollectionListUrl(mLoginUser.openid);
        // Example: size 30 and mBaseId -120 give "...&size=30&baseid=-120".
        targetUrl = targetUrl + "&size=" + mPageSize + "&baseid=" + mBaseId;
        LogUtil.d(TAG, "loadData queue count: " + HttpHelper.getInstance().getRequestQueue(getContext()).getSequenceNumber());
        GsonRequest<Infos> request = new GsonRequest<Infos>(targetUrl, Infos.class, new CollectionListSuccessListener(CollectionListFragment.this), new CollectionListErrorListener(CollectionListFragment.this));
        HttpHelper.getInstance().getRequestQueue(getContext()).add(request.setTag(TAG));
    }

    // Merges a page of collections returned by the server into the list
    void onCollectionsLoaded(Infos result) {
        // A null or empty page changes nothing, so the current rows stay as they were.
        if (result != null && result.infos != null && !result.infos.isEmpty()) {
            if (mInfos == null) {
                mInfos = result;
                mPullRefreshAdapter = new CollectionListAdapter(mCurrentView.getContext(), mInfos, mSelectedInfos, this);
                bindAdapter();
            } else {
                // A pull-down page goes to the front. removeAll first drops rows that are already
                // present, so they are moved rather than doubled, e.g. [A,B,C] with result [X,A]
                // becomes [X,A,B,C].
                if (mPullState == PULL_STATE_DOWN) {
                    mInfos.infos.removeAll(result.infos);
                    mInfos.infos.addAll(0, result.infos);
                } else {
                    // Only appended pages replace the paging info, which isLastPosition later uses
                    // to stop loading more.
                    mInfos.page = result.page;
                    mInfos.infos.addAll(result.infos);
                }
                mPullRefreshAdapter.notifyDataSetChanged();
            }
            LogUtil.d(TAG, "总记录数：" + mInfos.page.count + " 每页记录数：" + mInfos.page.pageSize);
        } else {
            LogUtil.w(TAG, "服务器返回结果集为空了");
        }
    }

    Infos mInfos;

    @Override
    protected synchronized void loadFirstPage() {

        // Runs on a pull-down or when there is no adapter yet, and never while a request is
        // running; otherwise it only closes the loading and refresh indicators.
        if ((mPullState == PULL_STATE_DOWN || mPullRefreshAdapter == null) && !mLoadingData) {
            mLoadingData = true;
            if (mInfos != null && mInfos.infos != null && !mInfos.infos.isEmpty()) {
                // The newest row's id is sent negated, e.g. a first id of 120 gives baseid -120;
                // with no rows, baseid is 0.
                mBaseId = -mInfos.infos.get(0).id;
            } else {
                mBaseId = 0;
            }

            requestCollections();
        } else {
            hideLoading();
            onRefreshComplete();
        }
    }

    @Override
    protected synchronized void loadNextPage() {
        if (!mLoadingData && mInfos != null) {

            // On the last page, pull-up is switched off by narrowing the mode to PULL_FROM_START
            // until refreshData sets BOTH again.
            if (mInfos.isLastPosition()) {
                onRefreshComplete();
                ToastUtil.getInstance().toastMessage(getContext(), "已经到最后一页了！ ");
                mPullRefreshListView.setMode(Mode.PULL_FROM_START);
            } else {
                mLoadingData = true;

                // The next page is requested after the last row shown, e.g. a last id of 91 gives
                // baseid 91.
                mBaseId = mInfos.infos.get(mInfos.infos.size() - 1).id;
                requestCollections();
            }
        }
    }

    //ICollectionListAdapterCallback
    @Override
    public void onClickItem(Info info) {
        Bundle extras = new Bundle();
        // The whole loaded list is passed along with the tapped item.
        extras.putSerializable("infos", mInfos);

        extras.putSerializable("info", info);
        IntentUtil.startActivity(mCurrentView.getContext(), InfoDetailActivity.class, extras);
    }


    @Override
    protected void refreshData() {
        showLoading();
        // Clearing mInfos and the adapter makes the next onCollectionsLoaded treat its result as a
        // first page and build a new adapter.
        mInfos = null;
        if (mPullRefreshAdapter != null) {
            mPullRefreshAdapter.notifyDataSetChanged();
        }

        mPullRefreshListView.setAdapter(null);
        mPullRefreshAdapter = null;
        // Reloading from the first page turns loading the next pages on again.
        mPullRefreshListView.setMode(Mode.BOTH);

        super.refreshData();
    }


    List<Info> mSelectedInfos;

    @Override
    public void onCheckChange(Info info, boolean state) {
        if (state) {
            // The contains check keeps an item from being added twice if the same check event
            // repeats.
            if (!mSelectedInfos.contains(info)) {
                mSelectedInfos.add(info);
            }
        } else {
            mSelectedInfos.remove(info);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edit:
                setEditMode(true);
                break;

            case R.id.back:
                finish();
                break;

            case R.id.edit_cancel:
                setEditMode(false);
                break;

            case R.id.edit_select_all:
                if (mInfos != null && mInfos.infos != null) {
                    // Clearing first avoids duplicates from earlier picks; the adapter is then
                    // notified so it redraws each row as checked.
                    mSelectedInfos.clear();

                    mSelectedInfos.addAll(mInfos.infos);
                    mPullRefreshAdapter.notifyDataSetChanged();
                }
                break;


            case R.id.edit_delete:
                if (mSelectedInfos.isEmpty()) {
                    ToastUtil.getInstance().toastMessage(getContext(), "请选择要删除的文章收藏");
                    break;
                }

                // Joins the document ids with commas and drops the trailing comma, e.g. ids 7 and
                // 9 give "7,9"; an empty selection has already left the switch above.
                StringBuffer sb = new StringBuffer();
                for (Info info : mSelectedInfos) {
                    sb.append(info.documentId).append(",");
                }
                if (sb.length() > 1) {
                    sb.setLength(sb.length() - 1);
                }
                InfoHelper.deleteInfoCollections(getActivity(), sb.toString(),this);
                break;
        }
    }

    private void setEditMode(boolean setEdit) {
        mNormalActionBar.setVisibility(setEdit ? View.GONE : View.VISIBLE);
        mEditActionBar.setVisibility(setEdit ? View.VISIBLE : View.GONE);
        // The adapter may not exist yet, e.g. when edit is pressed before the first page arrives.
        if (mPullRefreshAdapter != null) {
            ((CollectionListAdapter) mPullRefreshAdapter).setEditModel(setEdit);
        }
    }

    @Override
    public void onDeleteCollections(boolean success) {
        if (success) {
            // The selection is cleared so that no removed item stays selected. refreshData sets
            // the adapter to null, so the setEditMode call afterwards only swaps the action bars.
            mSelectedInfos.clear();
            refreshData();
            setEditMode(false);
        }
    }
}
