/*
 * Adapter over CommentReplyListFragment.mReplies that inflates one row per reply. Each row shows
 * the replier's name, relative time, content and a small avatar. Count and items are read from the
 * fragment on every call.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.helper.ImageLoaderHelper;
import com.solsavo.platform.info.model.comment.CommentReply;
import com.solsavo.platform.info.util.StringUtil;

final class CommentReplyListAdapter extends BaseAdapter {

	final CommentReplyListFragment fragment;
	CommentReplyListAdapter(CommentReplyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row.
		View view = fragment.getLayoutInflater(null).inflate(
				R.layout.reply_list_item, null);
		CommentReply reply = (CommentReply) getItem(position);
		// Name and avatar both come from userinfo, so a reply without it is hidden; it still
		// counts as a position.
		if (reply == null || reply.userinfo == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.nickName))
					.setText(reply.userinfo.username);
			((TextView) view.findViewById(R.id.commentDate))
					.setText(StringUtil.formatIntervalTime(reply.inputtime));
			((TextView) view.findViewById(R.id.commentText))
					.setText(reply.content);
			ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
			ImageLoader
					.getInstance()
					.displayImage(
							reply.userinfo.avatar,
							avatar,
							ImageLoaderHelper
									.getDefaultDisplaySmallImageOptions());
		}

		return view;
	}

	@Override
    public final int getCount() {
		// Returns 0 for a null list; getItem needs a position below this count, or List.get
		// throws.
		return fragment.mReplies == null ? 0 : fragment.mReplies.size();

	}

	@Override
    public final Object getItem(int position) {
		return fragment.mReplies == null ? null : fragment.mReplies
				.get(position);
	}

	@Override
    public final long getItemId(int position) {
		return position;
	}
}
