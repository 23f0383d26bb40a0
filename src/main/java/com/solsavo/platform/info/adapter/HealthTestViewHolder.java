/*
 * Holds the question title and options radio group of one ZytzTestAdapter row; the adapter tags it
 * onto the row view.
 */
package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;
import android.widget.TextView;

final class HealthTestViewHolder {
    final ZytzTestAdapter adapter;
    public TextView titleView;
    public RadioGroup radioGroup;

    HealthTestViewHolder(ZytzTestAdapter adapter)
    {
        this.adapter = adapter;
    }
}
