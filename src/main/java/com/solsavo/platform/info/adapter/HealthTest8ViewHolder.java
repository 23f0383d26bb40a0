/*
 * Keeps the title text and options radio group of one HealthTest8Adapter row, with the adapter
 * that made it.
 */
package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;
import android.widget.TextView;

final class HealthTest8ViewHolder {
    final HealthTest8Adapter adapter;
    public TextView titleView;
    public RadioGroup radioGroup;

    HealthTest8ViewHolder(HealthTest8Adapter adapter)
    {
        this.adapter = adapter;
    }
}
