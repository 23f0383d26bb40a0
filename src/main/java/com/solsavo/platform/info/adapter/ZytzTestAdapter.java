/*
 * Lists test questions, one radio group per HealthItem. On each bind it detaches the old check
 * listener, restores the checked button from the stored score, and then attaches a fresh
 * HealthTestCheckListener. Restoring the state is therefore not reported as a new answer.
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

public class ZytzTestAdapter extends BaseAdapter {

	Context 				context;

	private LayoutInflater 	inflater;

	List<HealthItem> 		items;
	
	ISubHealthAdapterCallback callback = null;
	
	public ZytzTestAdapter(Context context, List<HealthItem>	items,ISubHealthAdapterCallback callback) {
		this.context 	= context;
		inflater 		= LayoutInflater.from(this.context);
		this.items		= items;
		this.callback = callback;
	}

	@Override
	public int getCount() {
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
		HealthTestViewHolder holder;

		if(convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.app_list_item_health_test, null);
			holder = new HealthTestViewHolder(this);
			holder.titleView 		= (TextView) convertView.findViewById(R.id.app_list_item_title);
			holder.radioGroup		= (RadioGroup) convertView.findViewById(R.id.app_list_item_health_test_group);
			convertView.setTag(holder);
		} else {
			holder = (HealthTestViewHolder) convertView.getTag();
		}
		
		//第一道题总是显示
		final HealthItem item = (HealthItem)getItem(position);
		// Later questions stay collapsed until their showItems flag is set;
		// HealthTestCheckListener sets it on the item it scores.
		boolean showItems = position == 0 ? true : item.showItems;
		holder.radioGroup.setVisibility(showItems ? View.VISIBLE : View.GONE);
		// Numbering starts at 1, so position 0 is shown as question 1.
		String title = String.valueOf(position+1)+"、 ";
		holder.titleView.setText(title + item.title);

		int count = holder.radioGroup.getChildCount();
		LogUtil.d("SubHealthTestAdapter","position: "+position+" title: "+item.showItems+" scrole : "+item.scole);
		// Clearing the listener first keeps the clearCheck and setChecked calls below from firing
		// HealthTestCheckListener and calling checkAnswer again.
		holder.radioGroup.setOnCheckedChangeListener(null);
		// A score of zero or less means unanswered, and the recycled group is cleared so it does
		// not keep another question's choice.
		if(item.scole <= 0)
		{
			//清空
			for(int i=0;i<count;i++){
				holder.radioGroup.clearCheck();
			}
				
			LogUtil.i("SubHealthTestAdapter","没有选中position: "+position+" title: "+item.showItems+" scrole : "+item.scole);
		}
		else
		{
			// This inverts the listener's scoring: with four options, a reversed score of 4 maps
			// to child 0, and a normal score of 3 maps to child 2.
			int candidate = item.reverseScrole ? holder.radioGroup.getChildCount() - item.scole  : item.scole-1;
			((RadioButton)holder.radioGroup.getChildAt(candidate)).setChecked(true);
			LogUtil.i("SubHealthTestAdapter","选中position: "+position+" title: "+item.showItems+" scrole : "+item.scole);
		}
		// The listener is attached last, bound to this item and position, so only picks made by
		// the user are scored.
		holder.radioGroup.setOnCheckedChangeListener(new HealthTestCheckListener(this,item,position));
		return convertView;
	}

}
