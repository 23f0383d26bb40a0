/*
 * Shows HealthItem questions as numbered rows with a radio group whose checked button follows the
 * item's scole value, using the health_test_item layout. getView reuses rows via a
 * SubHealthViewHolder in the view tag. It sets the checked button from the model while no change
 * listener is attached, then binds a new HealthItemCheckListener to the current item and position.
 * A null list gives zero rows.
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

public class SubHealthTestAdapter extends BaseAdapter {

    Context context;
    ISubHealthAdapterCallback callback;
    /**
     * Held as passed in and read on each getCount and getItem call.
     */
    List<HealthItem> items;
    private LayoutInflater inflater;

    public SubHealthTestAdapter(Context context, List<HealthItem> items, ISubHealthAdapterCallback callback) {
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
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubHealthViewHolder viewHolder;
        // Views lacking a holder tag are inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.health_test_item, null);
            viewHolder = new SubHealthViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.radioGroup = (RadioGroup) convertView.findViewById(R.id.rg_health_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubHealthViewHolder) convertView.getTag();
        }

        HealthItem item = (HealthItem) getItem(position);

        // 第一个item或showItems为true时显示radiogroup，否则隐藏
        viewHolder.radioGroup.setVisibility(position == 0 || item.showItems ? View.VISIBLE : View.GONE);

        // Numbering starts at one: position 4 shows "5、 " before the title.
        viewHolder.titleView.setText((position + 1) + "、 " + item.title);

        // Taken before binding and used as the bound of the clearing loop below.
        int radioButtonCount = viewHolder.radioGroup.getChildCount();

        LogUtil.d("SubHealthTestAdapter", "position: " + position + " title: " + item.showItems + " scrole : " + item.scole);

        // 防止设置单选的时候，回调 onCheckedChange
        viewHolder.radioGroup.setOnCheckedChangeListener(null);

        // Zero or negative scole means no answer yet; the group is cleared because a recycled row
        // may still show another item's choice.
        if (item.scole <= 0) {
            for (int i = 0; i < radioButtonCount; i++) {
                viewHolder.radioGroup.clearCheck();
            }

            // 输出当前item的选中状态
            LogUtil.i("SubHealthTestAdapter", "没有选中position: " + position + " title: " + item.showItems + " scrole : " + item.scole);
        } else {
            // scole counts buttons from one: scole 1 checks child 0, so it must lie within the
            // group's child count and that child must be a RadioButton.
            RadioButton rb = (RadioButton) viewHolder.radioGroup.getChildAt(item.scole - 1);
            rb.setChecked(true);

            // 输出当前item的选中状态
            LogUtil.i("SubHealthTestAdapter", "选中position: " + position + " title: " + item.showItems + " scrole : " + item.scole);
        }

        // A new listener per bind ties changes to this row's current item and position, not to
        // those a recycled view held before.
        viewHolder.radioGroup.setOnCheckedChangeListener(new HealthItemCheckListener(this, item, position));

        return convertView;
    }
}
