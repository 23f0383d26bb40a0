/*
 * Keeps the title text and options radio group of one HealthTest9Adapter row, with the adapter
 * that made it.
 */
package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;
import android.widget.TextView;

final class HealthTest9ViewHolder {
    final HealthTest9Adapter adapter;
    public TextView titleView;
    public RadioGroup radioGroup;

    HealthTest9ViewHolder(HealthTest9Adapter adapter)
    {
        this.adapter = adapter;
    }
}
