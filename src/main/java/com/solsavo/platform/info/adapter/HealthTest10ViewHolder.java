/*
 * Keeps the title text and options radio group of one HealthTest10Adapter row, with the adapter
 * that made it.
 */
package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;
import android.widget.TextView;

final class HealthTest10ViewHolder {

    final HealthTest10Adapter adapter;
    public TextView titleView;
    public RadioGroup radioGroup;

    HealthTest10ViewHolder(HealthTest10Adapter adapter)
    {
        this.adapter = adapter;
    }
}
