/*
 * Shows each HealthItem as a numbered question with a RadioGroup of answers, reusing rows through
 * a view holder tag. An item's scole holds the chosen answer as a 1-based index into the group's
 * children, and 0 or less means none. The group is visible on the first row or when the item's
 * showItems flag is set. Each bind detaches the old listener, restores the saved choice, then
 * attaches a fresh HealthTest10CheckListener for this item and position.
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

public class HealthTest10Adapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	List<HealthItem> items;
	ISubHealthAdapterCallback callback;

	public HealthTest10Adapter(Context context, List<HealthItem> items,ISubHealthAdapterCallback callback) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.callback=callback;
	}

	@Override
	public int getCount() {
		// A null list means zero rows.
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

		HealthTest10ViewHolder holder = null;
		
		// A convertView with no tag is inflated again because the holder is needed to rebind it.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.layout_sub_health_test_10_cell, null);
			holder = new HealthTest10ViewHolder(this);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.rg_answers);
			
			convertView.setTag(holder);
			
		} else {
			holder = (HealthTest10ViewHolder) convertView.getTag();
		}
		
		HealthItem item = (HealthItem) getItem(position);

		// Row 0 always shows its answers, whatever its showItems flag says.
		holder.radioGroup.setVisibility( position == 0 || item.showItems ? View.VISIBLE : View.GONE);
		// Numbering is 1-based: position 2 is shown as "3、 " followed by the title.
		holder.titleView.setText((position + 1) + "、 " + item.title);
		
		LogUtil.d("SubHealthTestAdapter", "position: " + position + " title: " + item.showItems + " scrole : "
				+ item.scole);
		
		// The listener is detached first so that restoring the saved answer below does not reach
		// the listener as if the user had chosen it.
		holder.radioGroup.setOnCheckedChangeListener(null);
		// Example: scole 2 checks child index 1, the second button. The cast requires that child
		// to be a RadioButton.
		if (item.scole > 0) {
			((RadioButton) holder.radioGroup.getChildAt(item.scole - 1)).setChecked(true);
			 LogUtil.i("SubHealthTestAdapter", "选中position: " + position + " title: " + item.showItems + " scrole : "
			 + item.scole);
		} else {
			// clearCheck empties a recycled group that may still show another item's answer.
			holder.radioGroup.clearCheck();
			 LogUtil.i("SubHealthTestAdapter", "没有选中position: " + position + " title: " + item.showItems + " scrole : "
			 + item.scole);
		}
		
		holder.radioGroup.setOnCheckedChangeListener(new HealthTest10CheckListener(this,item,position));
		
		return convertView;
	}

}
