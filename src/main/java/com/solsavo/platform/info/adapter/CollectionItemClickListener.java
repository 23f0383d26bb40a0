/*
 * Sends a collection row click to the adapter callback's onClickItem, using the Info fixed at
 * construction.
 */
package com.solsavo.platform.info.adapter;

import android.view.View;

import com.solsavo.platform.info.model.Info;

final class CollectionItemClickListener implements View.OnClickListener {
    final CollectionListAdapter adapter;
    private final Info info;

    CollectionItemClickListener(CollectionListAdapter adapter, Info info)
    {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view)
    {
        // This has no null check, so the adapter's callback must exist when the row is clicked.
        adapter.callback.onClickItem(info);
    }
}
