/*
 * Shows a list of HealthItem questions as rows, each with a numbered title and a radio group whose
 * checked button follows the item's scole answer. getView reuses row views through a
 * HealthTest9ViewHolder kept in the view tag. It restores the checked state from the model while
 * the change listener is detached, then attaches a new HealthTest9CheckListener bound to that item
 * and position. getCount and getItem read the list on every call, so they work on whatever the
 * list holds at that moment.
 */
package com.solsavo.platform.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.callback.ISubHealthAdapterCallback;
import com.solsavo.platform.info.model.healthtest.HealthItem;
import com.solsavo.platform.info.util.LogUtil;

import java.util.List;

public class HealthTest9Adapter extends BaseAdapter {

    Context context;
    ISubHealthAdapterCallback callback;
    /**
     * Held as passed in, not copied; null gives an empty list.
     */
    List<HealthItem> items;
    private LayoutInflater inflater;

    public HealthTest9Adapter(Context context, List<HealthItem> items, ISubHealthAdapterCallback callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions come from the ListView below getCount, so List.get stays in range while the
        // list is non-null.
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthTest9ViewHolder viewHolder;
        // A recycled view without a holder tag is treated like a new one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.health_test_item_9, null);
            viewHolder = new HealthTest9ViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.radioGroup = (RadioGroup) convertView.findViewById(R.id.rg_health_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HealthTest9ViewHolder) convertView.getTag();
        }

        HealthItem item = (HealthItem) getItem(position);

        // 第一个item或showItems为true时显示radiogroup，否则隐藏
        viewHolder.radioGroup.setVisibility(position == 0 || item.showItems ? View.VISIBLE : View.GONE);

        // Titles are numbered from one: position 0 shows "1、 " followed by the item's title.
        viewHolder.titleView.setText((position + 1) + "、 " + item.title);

        LogUtil.d("SubHealthTestAdapter", "position: " + position + " title: " + item.showItems + " scrole : " + item.scole);

        // 防止设置单选的时候，回调 onCheckedChange
        viewHolder.radioGroup.setOnCheckedChangeListener(null);

        // A scole of zero or below means unanswered; clearing is needed because a recycled row may
        // still show another item's checked button.
        if (item.scole <= 0) {
            viewHolder.radioGroup.clearCheck();

            // 输出当前item的选中状态
            LogUtil.i("SubHealthTestAdapter", "没有选中position: " + position + " title: " + item.showItems + " scrole : " + item.scole);
        } else {
            // scole is a one-based button number: scole 2 checks child index 1, the second button,
            // so it must not exceed the group's child count and that child must be a RadioButton.
            RadioButton rb = (RadioButton) viewHolder.radioGroup.getChildAt(item.scole - 1);
            rb.setChecked(true);

            // 输出当前item的选中状态
            LogUtil.i("SubHealthTestAdapter", "选中position: " + position + " title: " + item.showItems + " scrole : " + item.scole);
        }

        // A fresh listener on each bind captures this row's item and position, not those of the
        // item the recycled view showed before.
        viewHolder.radioGroup.setOnCheckedChangeListener(new HealthTest9CheckListener(this, item, position));

        return convertView;
    }
}
