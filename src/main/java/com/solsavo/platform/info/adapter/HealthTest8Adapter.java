/*
 * Renders HealthItem questions as numbered rows, each with a RadioGroup of answers, reusing row
 * views through a holder set as the tag. The chosen answer lives in the item's scole as a 1-based
 * child index, and values of 0 or less mean no answer. The group is shown only on the first row or
 * when showItems is set. Binding detaches the listener, restores the stored choice, and attaches a
 * new HealthTest8CheckListener for this item and position.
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

public class HealthTest8Adapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	List<HealthItem> items;
	ISubHealthAdapterCallback callback;

	public HealthTest8Adapter(Context context, List<HealthItem> items,ISubHealthAdapterCallback callback) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.callback=callback;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HealthTest8ViewHolder holder = null;

		// Rows lacking a tag are inflated anew because binding needs the holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.layout_sub_health_test_8_cell, null);
			holder = new HealthTest8ViewHolder(this);

			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.rg_answers);

			convertView.setTag(holder);

		} else {
			holder = (HealthTest8ViewHolder) convertView.getTag();
		}

		HealthItem item = (HealthItem) getItem(position);

		// Position 0 shows its answers regardless of its showItems flag.
		holder.radioGroup.setVisibility(position == 0 || item.showItems ? View.VISIBLE : View.GONE);
		// The number shown is position plus 1, so position 4 appears as "5、 " followed by the
		// title.
		holder.titleView.setText((position + 1) + "、 " + item.title);

		 LogUtil.d("SubHealthTestAdapter", "position: " + position + " title: " + item.showItems + " scrole : "
		 + item.scole);

		// Removing the listener first stops the restore below from reaching it as a fresh user
		// choice.
		holder.radioGroup.setOnCheckedChangeListener(null);
		// Example: scole 1 checks child index 0, the first button; the cast requires that child to
		// be a RadioButton.
		if (item.scole > 0) {
		     ((RadioButton) holder.radioGroup.getChildAt(item.scole - 1)).setChecked(true);
    		 LogUtil.i("SubHealthTestAdapter", "选中position: " + position + " title: " + item.showItems + " scrole : "
    		 + item.scole);
		} else {
    		 // A recycled group could still show another item's answer, so it is cleared here.
    		 holder.radioGroup.clearCheck();
    		 LogUtil.i("SubHealthTestAdapter", "没有选中position: " + position + " title: " + item.showItems + " scrole : "
    		 + item.scole);
		}

		holder.radioGroup.setOnCheckedChangeListener(new HealthTest8CheckListener(this,item,position));
 
		return convertView;
	}

}
