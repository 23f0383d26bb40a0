/*
 * Scores the option picked in a ZytzTestAdapter question, writes the score onto the HealthItem,
 * and reports the answered position to the adapter's callback.
 */
package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;

import com.solsavo.platform.info.model.healthtest.HealthItem;

final class HealthTestCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final ZytzTestAdapter adapter;
    private final HealthItem item;
    private final int position;

    HealthTestCheckListener(ZytzTestAdapter adapter, HealthItem item, int position)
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
            if(checkedId == group.getChildAt(index).getId())
            {
                // score counts from the last option when the scale is reversed
                int score;
                // With four options, picking the first gives 4 when reverseScrole is set and 1
                // otherwise. ZytzTestAdapter inverts this same mapping when it restores the check.
                if(item.reverseScrole)
                    score = childCount - index;
                else
                    score = index + 1;
                item.scole = score;
                item.showItems = true;
                // A null callback is tolerated, and the score stays stored.
                if(adapter.callback != null)
                    adapter.callback.checkAnswer(position);
                break;
            }
            index++;
        } while(true);
    }
}
