/*
 * Shows a flat list of Info entries from infos.infos, each in the same normal layout the home page
 * uses for single-entry rows: optional thumbnail, title, summary and a comment line filled by
 * InfoHelper. isInfosEmpty guards getCount and getItem, so a null wrapper, a null inner list and
 * an empty list all give zero rows. Rows are reused through an InfoViewHolder kept in the view
 * tag. Each bound row gets an InfoItemClickListener for its Info when a callback is present.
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
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.StringUtil;

public class InfoListAdapter extends BaseAdapter {

    public Context mContext = null;
    IInfoListAdapterCallback callback;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    /**
     * Held as passed in and read on every getCount and getItem call.
     */
    private Infos infos;

    public InfoListAdapter(Context context, Infos infos, IInfoListAdapterCallback callback) {
        this.mContext = context;
        this.infos = infos;

        this.callback = callback;
        this.inflater = LayoutInflater.from(mContext);
        this.imageOptions = ImageLoaderHelper.getDefaultDisplaySmallImageOptions();
    }

    @Override
    public int getCount() {
        return !isInfosEmpty(this.infos) ? this.infos.infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions come from the ListView below getCount, so List.get stays in range.
        return !isInfosEmpty(this.infos) ? this.infos.infos.get(position) : null;
    }

    /**
     * True for a null wrapper, a null inner list or an empty list; for example an Infos whose
     * infos field is null counts as empty instead of throwing.
     */
    private static boolean isInfosEmpty(Infos infos){
        if(infos == null || infos.infos == null){
            return true;
        }

        return infos.infos.isEmpty();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoViewHolder viewHolder;
        // A recycled view without a holder tag is inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.home_page_info_item_normal, null);
            viewHolder = new InfoViewHolder(this);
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
            viewHolder = (InfoViewHolder) convertView.getTag();
        }

        Info info = (Info) getItem(position);

        // Null entries in the list are skipped by this check.
        if (info != null) {
            // The else branch shows the image again because a recycled row may have hidden it for
            // an entry without a URL.
            if (StringUtil.isEmpty(info.litpicUrl)) {
                viewHolder.image.setVisibility(View.GONE);
            } else {
                viewHolder.image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(info.litpicUrl, viewHolder.image, imageOptions);
            }

            viewHolder.titleView.setText(info.title);
            viewHolder.summaryView.setText(info.description);
            InfoHelper.setInfoComment(mContext, viewHolder.dateView, info);

            // The click listener is attached only when a callback was supplied.
            if (this.callback != null) {
                convertView.setOnClickListener(new InfoItemClickListener(this, info));
            }
        }

        return convertView;
    }
}
