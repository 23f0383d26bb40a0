/*
 * Keeps the title text and options radio group of one HealthTest11Adapter row, with the adapter
 * that made it.
 */
package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;
import android.widget.TextView;

final class HealthTest11ViewHolder {

    final HealthTest11Adapter adapter;
    public TextView titleView;
    public RadioGroup radioGroup;

    HealthTest11ViewHolder(HealthTest11Adapter adapter)
    {
        this.adapter = adapter;
    }
}
