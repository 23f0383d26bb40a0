/*
 * Shows home page content where each row is a List of Info taken from homepageInfos.infos.
 * getItemViewType sorts rows into two kinds. A null row or a row holding exactly one Info uses the
 * normal layout with thumbnail, title, summary and a comment line, while any other row uses a
 * layout with up to three image-and-title slots. getView branches on that same type, and
 * getViewTypeCount lets the ListView keep recycled views of each kind apart. Normal rows are
 * reused through a HomePageInfoViewHolder, and multi-image rows are inflated anew on each call.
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
import com.solsavo.platform.info.adapter.callback.IInfoListAdapterCallback;
import com.solsavo.platform.info.helper.ImageLoaderHelper;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.model.HomepageInfos;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.util.StringUtil;

import java.util.List;

public class HomePageInfoListAdapter extends BaseAdapter {

    public Context mContext = null;
    IInfoListAdapterCallback callback;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    /**
     * Null gives zero rows; when set, its infos list must not be null, since getCount and getItem
     * read it directly.
     */
    private HomepageInfos homepageInfos;

    public HomePageInfoListAdapter(Context context, HomepageInfos infos, IInfoListAdapterCallback callback) {
        this.mContext = context;
        this.homepageInfos = infos;
        this.callback = callback;
        this.inflater = LayoutInflater.from(mContext);
        this.imageOptions = ImageLoaderHelper.getDefaultDisplaySmallImageOptions();
    }

    @Override
    public int getCount() {
        return this.homepageInfos != null ? this.homepageInfos.infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.homepageInfos != null ? this.homepageInfos.infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type 0 is the single-Info layout; see getItemViewType for how rows are sorted.
        if (getItemViewType(position) == 0) {
            HomePageInfoViewHolder viewHolder;
            // Only type 0 views are ever tagged with a holder; type 1 views never get a tag, and
            // the ListView recycles each type separately.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.home_page_info_item_normal, null);
                viewHolder = new HomePageInfoViewHolder(this);
                viewHolder.image = (ImageView) convertView
                        .findViewById(R.id.home_page_info_image_view);
                viewHolder.titleView = (TextView) convertView
                        .findViewById(R.id.title);
                viewHolder.summaryView = (TextView) convertView
                        .findViewById(R.id.home_page_info_summary);
                viewHolder.dateView = (TextView) convertView
                        .findViewById(R.id.home_page_info_date);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HomePageInfoViewHolder) convertView.getTag();
            }

            // Each element of homepageInfos.infos is itself a list of Info, hence the unchecked
            // cast.
            List<Info> rowInfos = (List<Info>) getItem(position);

            if (rowInfos != null && !rowInfos.isEmpty()) {
                // A type 0 row holds one Info, so only the first entry is shown.
                Info info = rowInfos.get(0);


                if (info != null) {
                    // Without a thumbnail URL the image is removed from layout; the else branch
                    // must set it visible again because a recycled view may have hidden it.
                    if (StringUtil.isEmpty(info.litpicUrl)) {
                        viewHolder.image.setVisibility(View.GONE);
                    } else {
                        viewHolder.image.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(info.litpicUrl, viewHolder.image, imageOptions);
                    }

                    viewHolder.titleView.setText(info.title);
                    viewHolder.summaryView.setText(info.description);
                    // The date view's text is filled by InfoHelper.setInfoComment from the same
                    // Info.
                    InfoHelper.setInfoComment(mContext, viewHolder.dateView, info);

                    // The click listener is attached only when a callback was supplied.
                    if (this.callback != null) {
                        convertView.setOnClickListener(new HomePageItemClickListener(this, info));
                    }
                }
            }
        } else {
            // Multi-image rows ignore convertView and inflate a new layout on every call, so the
            // view lookups below run each time.
            convertView = inflater.inflate(R.layout.home_page_info_item_a, null);
            List<Info> rowInfos = (List<Info>) getItem(position);

            if (rowInfos != null && !rowInfos.isEmpty()) {
                ImageView image1 = (ImageView) convertView
                        .findViewById(R.id.home_page_info_item_a_image_1);
                ImageView image2 = (ImageView) convertView
                        .findViewById(R.id.home_page_info_item_a_image_2);
                ImageView image3 = (ImageView) convertView
                        .findViewById(R.id.home_page_info_item_a_image_3);

                TextView titleView1 = (TextView) convertView
                        .findViewById(R.id.home_page_info_item_a_title_1);
                TextView titleView2 = (TextView) convertView
                        .findViewById(R.id.home_page_info_item_a_title_2);
                TextView titleView3 = (TextView) convertView
                        .findViewById(R.id.home_page_info_item_a_title_3);

                // The first slot is filled only when the first Info is not null; the second and
                // third slots depend on the list length instead.
                Info info = rowInfos.get(0);

                if (info != null) {
                    ImageLoader.getInstance().displayImage(info.litpicUrl, image1,
                            ImageLoaderHelper.getDefaultDisplaySmallImage3Options(), new HomePageImageLoadListener(this, image1));
                    // The click target set next is the image's parent container, not the image
                    // itself.
                    titleView1.setText(info.title);
                    ((View) (image1.getParent())).setOnClickListener(new HomePageItemClickSafeListener(this, info));
                }

                // With a row of two Info, only the first two slots are filled and the third keeps
                // the layout's default content.
                if (rowInfos.size() > 1) {
                    info = rowInfos.get(1);
                    ImageLoader.getInstance().displayImage(info.litpicUrl, image2,
                            ImageLoaderHelper.getDefaultDisplaySmallImage3Options(), new HomePageInfoImageLoadListener(this, image2));
                    titleView2.setText(info.title);
                    ((View) (image2.getParent())).setOnClickListener(new HomePageItemClickNullSafeListener(this, info));
                }

                if (rowInfos.size() > 2) {
                    info = rowInfos.get(2);
                    ImageLoader.getInstance().displayImage(info.litpicUrl, image3,
                            ImageLoaderHelper.getDefaultDisplaySmallImage3Options(), new InfoImageLoadListener(this, image3));
                    titleView3.setText(info.title);
                    ((View) (image3.getParent())).setOnClickListener(new HomePageInfoClickListener(this, info));
                }
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        List<Info> rowInfos = (List<Info>) getItem(position);

        // Null or one-entry rows map to 0 and every other size to 1: size 1 gives 0, size 3 gives
        // 1, and an empty list gives 1, whose branch then skips all filling.
        return rowInfos == null ? 0 : rowInfos.size() == 1 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here 0 and 1.
        return 2;
    }
}
