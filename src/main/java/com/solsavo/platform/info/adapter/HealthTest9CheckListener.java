package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;

import com.solsavo.platform.info.model.healthtest.HealthItem;

/**
 * Stores the checked button's index plus one as item.scole, so the third option scores 3. There is
 * no reversed scale here.
 */
final class HealthTest9CheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final HealthTest9Adapter adapter;
    private final HealthItem item;
    private final int position;

    HealthTest9CheckListener(HealthTest9Adapter adapter, HealthItem item, int i)
    {
        this.adapter = adapter;
        this.item = item;
        position = i;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i)
    {
        // A cleared group reports -1, which matches no child, so nothing changes.
        int j = group.getChildCount();
        int k = 0;
        do
        {
            if(k >= j)
                break;
            if(i == group.getChildAt(k).getId())
            {
                item.scole = k + 1;
                item.showItems = true;
                if(adapter.callback != null)
                    adapter.callback.checkAnswer(position);
                break;
            }
            k++;
        } while(true);
    }
}
