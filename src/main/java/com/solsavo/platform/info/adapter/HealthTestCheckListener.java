package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;

import com.solsavo.platform.info.model.healthtest.HealthItem;

/**
 * Turns the checked button's index into item.scole, marks the options shown, and tells the
 * callback which position was answered.
 */
final class HealthTestCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final ZytzTestAdapter adapter;
    private final HealthItem item;
    private final int position;

    HealthTestCheckListener(ZytzTestAdapter adapter, HealthItem item, int i)
    {
        this.adapter = adapter;
        this.item = item;
        position = i;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i)
    {
        // A cleared group reports -1, which matches no child, so the score is left unchanged.
        int j = group.getChildCount();
        int k = 0;
        do
        {
            if(k >= j)
                break;
            if(i == group.getChildAt(k).getId())
            {
                HealthItem checkedItem = item;
                // score counts from the last option when the scale is reversed
                int l;
                if(item.reverseScrole)
                    l = j - k;
                else
                    l = k + 1;
                // With 5 options, index 0 scores 1, or 5 on a reversed scale.
                checkedItem.scole = l;
                item.showItems = true;
                if(adapter.callback != null)
                    adapter.callback.checkAnswer(position);
                break;
            }
            k++;
        } while(true);
    }
}
