/*
 * Shows the comments of one article as a paged pull-to-refresh list. loadFirstPage and
 * loadNextPage set mBaseId from the rows already loaded and call requestComments. Its listeners
 * receive the request URL and pass each page to onCommentsLoaded, which builds the adapter or
 * merges the rows. The article comes from the "info" argument stored by newInstance.
 */
package com.solsavo.platform.info.fragment;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.comment.Comments;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.ToastUtil;

public class CommentListFragment extends BaseListFragment {
    Info mInfo;
    Comments mComments;

    @Override
    protected void setViews() {
        super.setViews();
        mInfo = (Info) getArguments().getSerializable("info");

    }

    public static CommentListFragment newInstance(Info info) {
        CommentListFragment f = new CommentListFragment();
        Bundle b = new Bundle();
        b.putSerializable("info", info);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void loadFirstPage() {
        // Loads only on a pull-down or when there is no adapter, and never during a running
        // request; otherwise it only closes the indicators.
        if ((mPullState == PULL_STATE_DOWN || mPullRefreshAdapter == null) && !mLoadingData) {
            mLoadingData = true;


            if (mComments != null && mComments.comments != null && !mComments.comments.isEmpty()) {
                // Uses the negated id of the newest comment, e.g. 55 gives baseid -55, or 0 when
                // nothing is loaded.
                mBaseId = -mComments.comments.get(0).id;
            } else {
                mBaseId = 0;
            }

            requestComments();
        } else {
            hideLoading();
            onRefreshComplete();
        }
    }

    @Override
    protected synchronized void loadNextPage() {
        if (!mLoadingData && mComments != null) {

            if (mComments.isLastPosition()) {
                onRefreshComplete();
                ToastUtil.getInstance().toastMessage(getContext(), "已经到最后一页了！ ");
                // Narrowing the mode to PULL_FROM_START stops further pull-up loads once the last
                // page is shown.
                mPullRefreshListView.setMode(Mode.PULL_FROM_START);
            } else {
                mLoadingData = true;

                mBaseId = mComments.comments.get(mComments.comments.size() - 1).id;
                requestComments();
            }
        }
    }

    private void requestComments() {
        String url = ApiHelpter.getCommentListUrl(mInfo);

        url = url + "&size=" + mPageSize + "&baseid=" + mBaseId;
        LogUtil.d(TAG, "loadData 1 start  url :   " + url);
        LogUtil.d(TAG, "loadData queue count: " + HttpHelper.getInstance().getRequestQueue(getContext()).getSequenceNumber());
        GsonRequest<Comments> request = new GsonRequest<Comments>(url, Comments.class, new CommentListSuccessListener(CommentListFragment.this,url), new CommentListErrorListener(CommentListFragment.this, url));
        HttpHelper.getInstance().getRequestQueue(getContext()).add(request.setTag(TAG));
    }

    // Merges a page of comments returned by the server into the list
    void onCommentsLoaded(Comments result) {
        if (result != null && result.comments != null && !result.comments.isEmpty()) {
            if (mComments == null) {
                mComments = result;
                mPullRefreshAdapter = new CommentListAdapter(this);
                bindAdapter();
            } else {
                if (mPullState == PULL_STATE_DOWN) {
                    // Comments already present are removed first, so the pulled page moves to the
                    // top without duplicates.
                    mComments.comments.removeAll(result.comments);
                    mComments.comments.addAll(0, result.comments);
                } else {
                    mComments.page = result.page;
                    mComments.comments.addAll(result.comments);
                }
                mPullRefreshAdapter.notifyDataSetChanged();
            }
        } else {
            LogUtil.w(TAG, "服务器返回结果集为空了");
        }
    }


    @Override
    public void onResume() {
        // Clears any comment attached to the article before resuming. CommentAddFragment treats a
        // non-null comment as reply mode, so if this Info is passed on afterwards, it opens a
        // plain comment.
        mInfo.comment = null;
        super.onResume();
    }
}
