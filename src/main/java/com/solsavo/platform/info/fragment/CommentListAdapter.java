/*
 * Adapter that renders the comments held in CommentListFragment.mComments, with per-row listeners
 * for ding, reply and the row itself. Each row shows the author, relative time, text, avatar,
 * counts and a preview of up to two replies. Reply and row clicks call writeComment and
 * viewComment. Both store the chosen comment on the fragment's mInfo and launch ControllerActivity
 * for result with request code 100. Count and items are read from the fragment on every call; the
 * adapter keeps no list of its own.
 */
package com.solsavo.platform.info.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.helper.ImageLoaderHelper;
import com.solsavo.platform.info.model.comment.Comment;
import com.solsavo.platform.info.model.comment.CommentReply;
import com.solsavo.platform.info.thirdpart.tencent.LoginHelper;
import com.solsavo.platform.info.util.StringUtil;

import java.util.List;

final class CommentListAdapter extends BaseAdapter{

	final CommentListFragment fragment;
	CommentListAdapter(CommentListFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh row and every visibility below
        // starts from the layout defaults.
        View view = fragment.getLayoutInflater(null).inflate(R.layout.comment_list_item, null);
        Comment comment = (Comment) getItem(position);
        // getItem returns null when the fragment has no comments; that row is hidden instead of
        // bound.
        if (comment == null) {
            view.setVisibility(View.GONE);
        }else {
            TextView nickName = (TextView) view.findViewById(R.id.nickName);
            // The nickname is selected when isBoy() is false, so its selector styling follows the
            // author's gender flag.
            nickName.setSelected(!comment.isBoy());
            nickName.setText(comment.userinfo.username);
            ((TextView) view.findViewById(R.id.commentDate)).setText(StringUtil.formatIntervalTime(comment.inputtime));
            ((TextView) view.findViewById(R.id.commentText)).setText(comment.content);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            ImageLoader.getInstance().displayImage(
                    comment.userinfo.avatar, 
                    avatar, 
                    ImageLoaderHelper.getDefaultUserImageOptions());
            
            TextView ding = (TextView)view.findViewById(R.id.ding);
            ding.setText(String.valueOf(comment.goods));
        	TextView reply = (TextView)view.findViewById(R.id.reply);
        	reply.setText(String.valueOf(comment.reply_count));
        	
        	// Listeners are built on each bind and capture this row's comment, so a click acts on
        	// the comment shown in that row.
        	ding.setOnClickListener(
        		new CommentDingClickListener(this, comment));
            reply.setOnClickListener(
            	new CommentReplyClickListener(this, comment));
            view.setOnClickListener(
        		new CommentItemClickListener(this, comment));
            
            View replyLayout = view.findViewById(R.id.reply_layout);
            List<CommentReply> replyCommentList = comment.replylist;
            // Only indexes 0 and 1 are previewed. With three replies, for example, index 2 is not
            // shown. A reply with null userinfo hides its line.
            if (replyCommentList != null && !replyCommentList.isEmpty()) {
            	replyLayout.setVisibility(View.VISIBLE);
            	TextView replyView1 = (TextView)replyLayout.findViewById(R.id.reply1);
            	TextView replyView2 = (TextView)replyLayout.findViewById(R.id.reply2);
            	CommentReply reply1 = replyCommentList.get(0);
            	if (reply1.userinfo == null) {
            		replyView1.setVisibility(View.GONE);
            	} else {
            		replyView1.setVisibility(View.VISIBLE);
            		// The text is the replier name, a space, the relative time, "  回复了 ", the
            		// comment author's name, two CRLFs, then the reply content.
            		replyView1.setText(
            			  new StringBuilder()
	            			 .append(reply1.userinfo.username)
	            			 .append(" ")
	            			 .append(
	            				   StringUtil.formatIntervalTime(
	            						   reply1.inputtime))
	            			 .append("  回复了 ")
	            			 .append(comment.userinfo.username)
	            			 .append("\r\n\r\n")
	            			 .append(reply1.content)
	            			 .toString());
            	}
            	
            	if (replyCommentList.size() > 1) {
	            	CommentReply reply2 = replyCommentList.get(1);
	            	if (reply2.userinfo == null) {
	            		replyView2.setVisibility(View.GONE);
	            	} else {
	            		replyView2.setVisibility(View.VISIBLE);
	            		replyView2.setText(
	            				new StringBuilder()
		           			 	 .append(reply2.userinfo.username)
		           			 	 .append(" ")
		           			 	 .append(StringUtil.formatIntervalTime(
		           			 			 reply2.inputtime))
		           			 	 .append("  回复了 ")
		           			 	 .append(comment.userinfo.username)
		           			 	 .append("\r\n\r\n")
		           			 	 .append(reply2.content)
		           			 	 .toString());
	            	}
            	}else {
            		// With exactly one reply, the second line is hidden.
            		replyView2.setVisibility(View.GONE);
            	}
            } else {
            	replyLayout.setVisibility(View.GONE);
            }
        }
        return view;
	}

	/**
	 * Without a logged-in user, only login is requested and nothing is launched.
	 */
	protected final void writeComment(Comment comment) {
		if (AppContent.getInstance().getLoginUser() == null) {
			LoginHelper.getInstance().loginFirst(fragment.getActivity());
		} else{
    		// The comment travels inside the serialized mInfo, and this also overwrites
    		// mInfo.comment on the fragment.
    		fragment.mInfo.comment = comment;
        	Bundle bundle = new Bundle();
        	// 301 is this path's FRAGMENT_KEY; viewComment sends 302 in the same bundle layout.
        	bundle.putInt("FRAGMENT_KEY",  301); 
        	bundle.putSerializable("info", fragment.mInfo); 
        	Intent intent = new Intent(fragment.getContext(), ControllerActivity.class);
			intent.putExtras(bundle);
			// Both launches come back under request code 100.
			fragment.startActivityForResult(intent, 100);
    	} 
	}
	
	/**
	 * Unlike writeComment, no login check is made here.
	 */
	protected final void viewComment(Comment comment) {
		fragment.mInfo.comment = comment;
		Bundle bundle = new Bundle();
    	bundle.putInt("FRAGMENT_KEY",  302); 
    	bundle.putSerializable("info", fragment.mInfo); 
        Intent intent = new Intent(fragment.getContext(), ControllerActivity.class);
		intent.putExtras(bundle);
		fragment.startActivityForResult(intent, 100);
	}
	
	@Override
    public final int getCount() {
        // Returns 0 when either the Comments wrapper or its list is null.
        return fragment.mComments != null && fragment.mComments.comments != null ? fragment.mComments.comments.size() : 0 ;
    }

	@Override
    public final Object getItem(int position) {
        // The position must be below getCount(), or List.get throws.
        return fragment.mComments != null && fragment.mComments.comments != null ? fragment.mComments.comments.get(position) : null;
    }

	@Override
    public final long getItemId(int position) {
        return position;
    }
}
