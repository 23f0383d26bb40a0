/*
 * Records an answer on one health test item by finding the checked button's index among the
 * group's children. It stores that index plus one as the score, sets showItems, and passes the row
 * position to the adapter's callback if one is set.
 */
package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;

import com.solsavo.platform.info.model.healthtest.HealthItem;

final class HealthItemCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SubHealthTestAdapter adapter;
    private final HealthItem item;
    private final int position;
    
    HealthItemCheckListener(SubHealthTestAdapter adapter,HealthItem item,int position){
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int childCount = group.getChildCount();
        for(int i = 0; i < childCount; i++){
            if(checkedId == group.getChildAt(i).getId()){
                // The score is one-based, so checking the third child (index 2) stores 3.
                item.scole=i+1;
                item.showItems = true;
                if(adapter.callback != null){
                    adapter.callback.checkAnswer(position);
                }
                break;
            }
        }
    }
}
