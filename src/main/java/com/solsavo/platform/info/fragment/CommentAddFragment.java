/*
 * Lets the user write a comment on an article, or a reply when the passed article carries a
 * comment. initView reads the article from the "info" argument before calling setViews, which uses
 * it to choose the title and the hint naming the user being replied to. The send button passes
 * non-empty text and the article to InfoHelper.addInfoComment; other clicks go to the base class.
 */
package com.solsavo.platform.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.util.ImeUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;

public class CommentAddFragment extends BaseFragment {
    private Info mInfo;

    private EditText mCommentEdit;
    private TextView mTitleView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before setViews, which dereferences mInfo.
        mInfo = (Info) getArguments().getSerializable("info");
        mCurrentView = inflater.inflate(R.layout.fragment_comment_add, null);
        setViews();
        return mCurrentView;
    }

    @Override
    protected void setViews() {
        super.setViews();
        mCommentEdit = (EditText) mCurrentView.findViewById(R.id.comment_add_edit);
        mTitleView = (TextView) mCurrentView.findViewById(R.id.title);
        mCurrentView.findViewById(R.id.back).setOnClickListener(this);
        mCurrentView.findViewById(R.id.comment_add_send).setOnClickListener(this);

        // A non-null comment means reply mode, and the hint is filled in with that comment's user
        // name.
        if (mInfo.comment != null) {

            mTitleView.setText(R.string.newhpot_info_comment_actionbar_title_reply_text);
            mCommentEdit.setHint(String.format(getString(R.string.newhpot_info_comment_add_hint_replay_text), mInfo.comment.userinfo.username));
        } else {
            mTitleView.setText(R.string.newhpot_info_comment_actionbar_title_text);
        }
        ImeUtil.showIme(getActivity());
    }

    public static CommentAddFragment newInstance(Info info) {
        CommentAddFragment f = new CommentAddFragment();
        Bundle b = new Bundle();
        b.putSerializable("info", info);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.comment_add_send:
                String content = mCommentEdit.getText().toString();
                // Empty input is not sent; a toast asks for a comment instead.
                if (!StringUtil.isEmpty(content)) {
                    InfoHelper.addInfoComment(getActivity(), content, mInfo);
                } else {
                    ToastUtil.getInstance().toastMessage(getContext(), "请输入评论");
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }
}
