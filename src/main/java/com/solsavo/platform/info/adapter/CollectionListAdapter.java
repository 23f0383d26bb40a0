/*
 * Feeds a list view with collected Info items held in an Infos wrapper, reusing each row through a
 * view holder stored as the row's tag. A row shows its thumbnail only when litpicUrl is non-empty,
 * and its checkbox only while edit mode is on. Checked state comes from the checkedInfos list
 * passed in. When a callback exists, row clicks and checkbox changes go to listener objects bound
 * to that row's Info. setEditModel flips edit mode and has the list rebind its rows.
 */
package com.solsavo.platform.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.callback.ICollectionListAdapterCallback;
import com.solsavo.platform.info.helper.ImageLoaderHelper;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.StringUtil;

import java.util.List;

public class CollectionListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    public Context mContext = null;
    private DisplayImageOptions displayOptions;
    /**
     * infos.infos is read again on every call, so changes the owner makes to that list appear once
     * the data set is notified.
     */
    private Infos infos;

    /**
     * This is the caller's own list, held by reference, and membership in it decides each
     * checkbox's state.
     */
    private List<Info> checkedInfos;
    private boolean editMode;

    /**
     * When this is null, rows are still drawn but get no click or check listeners.
     */
    ICollectionListAdapterCallback callback;

    public CollectionListAdapter(Context context, Infos infos, List<Info> checkedInfos, ICollectionListAdapterCallback callback) {
        this.mContext = context;
        this.infos = infos;
        this.checkedInfos = checkedInfos;
        this.callback=callback;
        inflater = LayoutInflater.from(mContext);
        displayOptions = ImageLoaderHelper.getDefaultDisplaySmallImageOptions();
    }

    public int getCount() {
        // A null wrapper, a null list and an empty list all count as zero rows.
        if (hasNoInfos(infos)) {
            return 0;
        } else {
            return infos.infos.size();
        }
    }

    public Object getItem(int position) {
        // Returns null in the empty cases; otherwise List.get is called directly, so a position at
        // or beyond the size throws.
        if (hasNoInfos(infos)) {
            return null;
        } else {
            return infos.infos.get(position);
        }
    }

    private static boolean hasNoInfos(Infos infos) {
        if (infos == null || infos.infos == null) {
            return true;
        }
        if (infos.infos.isEmpty()) {
            return true;
        }
        return false;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        CollectionViewHolder holder = null;

        // A convertView without a tag is inflated afresh, because binding needs a holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.layout_collection_cell, null);

            holder = new CollectionViewHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.im_info_cell_thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_collection_description);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.checkBox=(CheckBox) convertView.findViewById(R.id.sbx_collection);
            convertView.setTag(holder);
        } else {
            holder = (CollectionViewHolder) convertView.getTag();
        }

        // getItem returns null only when there are no infos, and then the row is returned without
        // binding.
        Info info = (Info) getItem(position);
        if (info != null) {
            // When StringUtil.isEmpty reports the URL empty, the thumbnail is set to GONE so the
            // text takes its space.
            if (StringUtil.isEmpty(info.litpicUrl)) {
                holder.thumbnail.setVisibility(View.GONE);
            } else {
                holder.thumbnail.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(info.litpicUrl, holder.thumbnail, displayOptions);
            }
            holder.titleView.setText(info.title);
            holder.descriptionView.setText(info.description);
            InfoHelper.setInfoComment(mContext, holder.timeView, info);
            
            // Visibility is set again on every bind, since a recycled row may come from the other
            // mode.
            if(editMode)
            {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.checkBox.setVisibility(View.GONE);
            }
            
            // Matching uses indexOf, so it depends on Info.equals, not on position. A recycled
            // row's listener still holds its previous info, so it is removed before the new state is
            // set.
            holder.checkBox.setOnCheckedChangeListener(null);
            // indexOf walks checkedInfos from the start, so each bind costs time in proportion to
            // the number of checked items.
            holder.checkBox.setChecked(checkedInfos.indexOf(info) >= 0);
            
            // New listeners are created on each bind so that each one captures this row's current
            // info rather than the info the row showed before.
            if (callback != null) {
                convertView.setOnClickListener(new CollectionItemClickListener(this, info));
                holder.checkBox.setOnCheckedChangeListener(new CollectionCheckChangeListener(this, info));
            }
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged makes the list rebind its visible rows, which applies the new checkbox
     * visibility.
     */
    public void setEditModel(boolean editMode)
    {
        this.editMode=editMode;
        
        this.notifyDataSetChanged();
    }
    
}
