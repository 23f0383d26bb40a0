/*
 * Writes the comment count from a response into a text view as a decimal string, so a count of 12
 * shows as "12". A null response is only logged, and the view keeps its current text.
 */
package com.solsavo.platform.info.helper;

import android.widget.TextView;

import com.android.volley.Response;
import com.solsavo.platform.info.thirdpart.tencent.CommentCountResponse;
import com.solsavo.platform.info.util.LogUtil;

final class CommentCountListener implements Response.Listener<CommentCountResponse> {
    CommentCountListener(final TextView textView) {
        this.textView = textView; 
    }
    
    private final TextView textView;
    
    @Override
    public final void onResponse(final CommentCountResponse commentCountResponse) {
        if (commentCountResponse != null) {
	        textView.setText(String.valueOf(commentCountResponse.count));
	        LogUtil.w("comment", "评论数为: " + commentCountResponse.count);
        } else {
            LogUtil.w("comment", "评论返回 null"); 
        }
    }
}
