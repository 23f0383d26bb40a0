/*
 * Lists HealthItem questions with numbered titles and a RadioGroup of answers, binding rows
 * through a holder kept in the view tag. scole stores the picked answer as a 1-based child index,
 * and any value of 0 or less means unanswered. Answers are visible on row 0 or when showItems is
 * true. On every bind the old listener is removed, the saved answer is restored, and a new
 * HealthTest11CheckListener for the item and position is attached.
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

public class HealthTest11Adapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	List<HealthItem> items;
	ISubHealthAdapterCallback callback;

	public HealthTest11Adapter(Context context, List<HealthItem> items,ISubHealthAdapterCallback callback) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.callback=callback;
	}

	@Override
	public int getCount() {
		// Null items give an empty list of zero rows.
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

	    HealthTest11ViewHolder holder = null;
		
		// An untagged or missing row is inflated fresh, since rebinding depends on the holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.layout_sub_health_test_11_cell, null);
			holder = new HealthTest11ViewHolder(this);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.rg_answers);
			
			convertView.setTag(holder);
		} else {
			holder = (HealthTest11ViewHolder) convertView.getTag();
		}
		
		HealthItem item = (HealthItem) getItem(position);

		// The first row's answers are always visible, even when its showItems is false.
		holder.radioGroup.setVisibility( position == 0 || item.showItems ? View.VISIBLE : View.GONE);
		// Titles count from 1: position 0 reads "1、 " followed by the title.
		holder.titleView.setText((position + 1) + "、 " + item.title);
		
		LogUtil.d("SubHealthTestAdapter", "position: " + position + " title: " + item.showItems + " scrole : "
				+ item.scole);
		
		// Clearing the listener first keeps the programmatic check below from reaching the
		// listener as a user choice.
		holder.radioGroup.setOnCheckedChangeListener(null);
		// Example: scole 3 selects child index 2, the third button; that child must be a
		// RadioButton for the cast to succeed.
		if (item.scole > 0) {
			((RadioButton) holder.radioGroup.getChildAt(item.scole - 1)).setChecked(true);
			 LogUtil.i("SubHealthTestAdapter", "选中position: " + position + " title: " + item.showItems + " scrole : "
			 + item.scole);
		} else {
			// Without this, a recycled group could keep the answer of the item it showed before.
			holder.radioGroup.clearCheck();
			 LogUtil.i("SubHealthTestAdapter", "没有选中position: " + position + " title: " + item.showItems + " scrole : "
			 + item.scole);
		}
		
		holder.radioGroup.setOnCheckedChangeListener(new HealthTest11CheckListener(this,item,position));
		
		return convertView;
		
	}

}
