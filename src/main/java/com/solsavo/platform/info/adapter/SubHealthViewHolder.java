/*
 * Holds the title view and the answer RadioGroup of one health test row, tied to its adapter.
 */
package com.solsavo.platform.info.adapter;

import android.widget.RadioGroup;
import android.widget.TextView;

final class SubHealthViewHolder{

    final SubHealthTestAdapter adapter;

    SubHealthViewHolder(SubHealthTestAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView titleView;
    public RadioGroup radioGroup;
}
