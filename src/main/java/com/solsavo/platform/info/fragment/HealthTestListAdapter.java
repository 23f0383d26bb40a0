/*
 * Adapter that renders HealthTestFragment.items as grid cells with a selector background and text
 * colour, an optional background drawable, a title and a top icon. Each bound cell gets a click
 * listener carrying its position, which calls the fragment's showTest.
 */
package com.solsavo.platform.info.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.model.healthtest.HealthTestItem;

final class HealthTestListAdapter extends BaseAdapter {

	final HealthTestFragment fragment;
	HealthTestListAdapter(HealthTestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final int getCount() {
        return fragment.items == null ? 0 : fragment.items.size();
    }

	@Override
    public final Object getItem(int position) {
		// An empty list returns null instead of calling get, which would throw.
		return fragment.items == null || fragment.items.isEmpty() ? null : fragment.items.get(position);
    }

	@Override
    public final long getItemId(int position) {
        return position;
    }

	@SuppressLint("NewApi")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; each cell is inflated fresh.
		View item = fragment.getLayoutInflater(null).inflate(R.layout.health_test_grid_item_layout, null);
		item.setBackgroundResource(R.drawable.btn_infoitem_selector);
		TextView text = (TextView) item.findViewById(R.id.text);
		text.setTextColor(fragment.getResources().getColorStateList(R.color.page_btn_selector));
        HealthTestItem testItem = (HealthTestItem) getItem(position);
        if (testItem != null) {
        	if (testItem.drawable != null) {
				// setBackground exists only from API 16 (JELLY_BEAN); older devices take
				// setBackgroundDrawable. The NewApi suppression covers this guarded call.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  
					text.setBackground(testItem.drawable);  
			    } else {  
			    	text.setBackgroundDrawable(testItem.drawable);  
			    }
			}
        	text.setText(testItem.titleId);
        	// Puts the icon above the text; zero on the other sides means no drawable there.
        	text.setCompoundDrawablesWithIntrinsicBounds(0, testItem.drawableTopId, 0, 0);
        	item.setOnClickListener(new HealthTestItemClickListener(this, position));
        }
		return item;
	}
}
