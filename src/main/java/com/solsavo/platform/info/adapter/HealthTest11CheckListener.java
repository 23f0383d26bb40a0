/*
 * Turns a radio selection in a question row into a 1-based score on its HealthItem. It then
 * reports the row position to the adapter's callback when one is set.
 */
package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;

import com.solsavo.platform.info.model.healthtest.HealthItem;

final class HealthTest11CheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    final HealthTest11Adapter adapter;
    private final HealthItem item;
    private final int position;

    HealthTest11CheckListener(HealthTest11Adapter adapter, HealthItem item, int position)
    {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        int childCount = group.getChildCount();
        int index = 0;
        do
        {
            if(index >= childCount)
                break;
            // The first child whose id equals checkedId sets the score, so picking the second
            // button stores 2. When no child matches, such as a cleared group reporting -1, the
            // item is untouched.
            if(checkedId == group.getChildAt(index).getId())
            {
                item.scole = index + 1;
                item.showItems = true;
                if(adapter.callback != null)
                    adapter.callback.checkAnswer(position);
                break;
            }
            index++;
        } while(true);
    }
}
