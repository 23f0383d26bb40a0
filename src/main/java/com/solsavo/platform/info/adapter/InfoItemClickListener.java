/*
 * Forwards a click on an info list row to the adapter's callback with the Info captured at
 * construction. There is no null check, so the callback must be set before any click.
 */
package com.solsavo.platform.info.adapter;

import android.view.View;

import com.solsavo.platform.info.model.Info;

final class InfoItemClickListener implements View.OnClickListener{
    final InfoListAdapter adapter;
    private final Info info;
    
    InfoItemClickListener(InfoListAdapter adapter,Info info){
        this.adapter = adapter;
        this.info = info;
    }
    @Override
    public final void onClick(View view) {
        adapter.callback.onClickItem(info);
    }

}
