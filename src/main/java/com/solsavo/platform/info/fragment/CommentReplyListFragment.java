/*
 * Shows the replies already attached to one comment, with no pulling and no network request.
 * setViews takes the list from the comment inside the "info" argument. loadFirstPage builds the
 * adapter once and hides the spinner. The action button opens ControllerActivity for a result,
 * passing the same article and a fragment key.
 */
package com.solsavo.platform.info.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.comment.CommentReply;

import java.util.List;

public class CommentReplyListFragment extends BaseListFragment {
    private Info mInfo;
    List<CommentReply> mReplies;

    private TextView mTitleView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_comment_reply_list, null);
        setViews();
        return mCurrentView;
    }

    @Override
    protected void setViews() {
        super.setViews();
        // DISABLED removes both pull-down and pull-up, because the replies arrive together with
        // the comment.
        mPullRefreshListView.setMode(Mode.DISABLED);

        mTitleView = (TextView) mCurrentView.findViewById(R.id.title);
        mTitleView.setText(R.string.newhpot_info_comment_reply_actionbar_title_text);
        mCurrentView.findViewById(R.id.back).setOnClickListener(this);
        mCurrentView.findViewById(R.id.r_action_btn).setOnClickListener(this);

        mInfo = (Info) getArguments().getSerializable("info");
        // Requires an article whose comment is set; a null comment fails here.
        mReplies = mInfo.comment.replylist;

    }

    public static CommentReplyListFragment newInstance(Info info) {
        CommentReplyListFragment f = new CommentReplyListFragment();
        Bundle b = new Bundle();
        b.putSerializable("info", info);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void loadFirstPage() {

        // The adapter is built only once; later calls leave the list as it is.
        if (mPullRefreshAdapter == null) {
            mPullRefreshAdapter = new CommentReplyListAdapter(this);
            bindAdapter();
            hideLoading();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.r_action_btn:
                Bundle args = new Bundle();
                args.putInt("FRAGMENT_KEY", 300);
                args.putSerializable("info", mInfo);

                Intent intent = new Intent(getContext(), ControllerActivity.class);
                intent.putExtras(args);
                startActivityForResult(intent, 100);
                break;

            default:
                super.onClick(v);
                break;
        }
    }
}
