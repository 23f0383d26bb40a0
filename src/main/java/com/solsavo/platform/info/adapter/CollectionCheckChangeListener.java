/*
 * Relays a check box toggle to the collection adapter's callback, along with the Info captured for
 * that row when the listener was built.
 */
package com.solsavo.platform.info.adapter;

import android.widget.CompoundButton;

import com.solsavo.platform.info.model.Info;

final class CollectionCheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CollectionListAdapter adapter;
    private final Info info;

    CollectionCheckChangeListener(CollectionListAdapter adapter, Info info)
    {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // The callback is read through the adapter at toggle time and is not null-checked, so it
        // must be set before any box can change.
        adapter.callback.onCheckChange(info, isChecked);
    }
}
