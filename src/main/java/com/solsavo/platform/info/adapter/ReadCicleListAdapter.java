/*
 * Shows a feed of ReadCircle entries from readCircles.readCircles. Each row combines the acting
 * user's avatar and name, content and action text built by ReadCircleHelper, an optional
 * thumbnail, the entry's title and description and a relative time. isReadCirclesEmpty makes a
 * null wrapper, a null list or an empty list count as zero rows. Rows are reused through a
 * ReadCircleHolder stored in the view tag, and an entry with no userinfo stays counted but its row
 * is hidden. Bound rows get a ReadCircleClickListener for their entry when a callback is present.
 */
package com.solsavo.platform.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.callback.IReadCircleListAdapterCallback;
import com.solsavo.platform.info.helper.ImageLoaderHelper;
import com.solsavo.platform.info.helper.ReadCircleHelper;
import com.solsavo.platform.info.model.ReadCircle;
import com.solsavo.platform.info.model.ReadCircles;
import com.solsavo.platform.info.util.StringUtil;

public class ReadCicleListAdapter extends BaseAdapter {

    public Context mContext = null;
    IReadCircleListAdapterCallback callback;
    private LayoutInflater inflater;
    /**
     * Options for the thumbnail only; avatars use ImageLoaderHelper's user image options instead.
     */
    private DisplayImageOptions imageOptions;
    private ReadCircles readCircles;

    public ReadCicleListAdapter(Context context, ReadCircles readCircles, IReadCircleListAdapterCallback callback) {
        this.mContext = context;
        this.readCircles = readCircles;

        this.callback = callback;
        this.inflater = LayoutInflater.from(mContext);
        this.imageOptions = ImageLoaderHelper.getDefaultDisplaySmallImageOptions();
    }

    @Override
    public int getCount() {
        return !isReadCirclesEmpty(this.readCircles) ? this.readCircles.readCircles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return !isReadCirclesEmpty(this.readCircles) ? this.readCircles.readCircles.get(position) : null;
    }

    /**
     * A null wrapper, a null inner list and an empty list all count as empty, so getCount returns
     * 0 and getItem returns null.
     */
    private static boolean isReadCirclesEmpty(ReadCircles readCircles) {
        if (readCircles == null || readCircles.readCircles == null) {
            return true;
        }

        return readCircles.readCircles.isEmpty();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReadCircleHolder viewHolder;
        // All eight views are looked up once per inflated row and kept in the holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.read_circle_item, null);
            viewHolder = new ReadCircleHolder(this);
            viewHolder.avatarView = (ImageView) convertView
                    .findViewById(R.id.user_icon);
            viewHolder.usernameView = (TextView) convertView
                    .findViewById(R.id.username);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.read_circle_content);
            viewHolder.actionView = (TextView) convertView
                    .findViewById(R.id.request_news_action);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.time);
            viewHolder.litpicView = (ImageView) convertView
                    .findViewById(R.id.home_page_info_image_view);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.descriptionView = (TextView) convertView
                    .findViewById(R.id.home_page_info_summary);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReadCircleHolder) convertView.getTag();
        }

        ReadCircle item = (ReadCircle) getItem(position);

        // Such entries still take a position in getCount; only their row is hidden.
        if (item == null || item.userinfo == null) {
            convertView.setVisibility(View.GONE);
        } else {
            // Needed because a recycled row may have been hidden for an earlier entry without
            // userinfo.
            convertView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.userinfo.avatar, viewHolder.avatarView, ImageLoaderHelper.getDefaultUserImageOptions());

            viewHolder.usernameView.setText(item.userinfo.username);
            // The content view starts empty so text from a recycled row does not carry over before
            // ReadCircleHelper fills the content and action views.
            viewHolder.contentView.setText("");

            ReadCircleHelper.initActionContent(viewHolder.contentView, viewHolder.actionView, item);

            // No thumbnail URL removes the image from layout; the else branch shows it again for
            // recycled rows.
            if (StringUtil.isEmpty(item.litpic)) {
                viewHolder.litpicView.setVisibility(View.GONE);
            } else {
                viewHolder.litpicView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.litpic, viewHolder.litpicView, imageOptions);
            }

            viewHolder.titleView.setText(item.title);
            viewHolder.descriptionView.setText(item.description);
            // inputtime is turned into display text by StringUtil.formatIntervalTime.
            viewHolder.timeView.setText(StringUtil.formatIntervalTime(item.inputtime));

            // The click listener is attached only when a callback was supplied.
            if (this.callback != null) {
                convertView.setOnClickListener(new ReadCircleClickListener(this, item));
            }
        }

        return convertView;
    }
}
