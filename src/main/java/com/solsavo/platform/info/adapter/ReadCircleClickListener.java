/*
 * Passes the ReadCircle captured at construction to the adapter's callback when the view is
 * clicked. The callback is read without a null check, so it must be set first.
 */
package com.solsavo.platform.info.adapter;

import android.view.View;

import com.solsavo.platform.info.model.ReadCircle;

final class ReadCircleClickListener implements View.OnClickListener{
    final ReadCicleListAdapter adapter;
    private final ReadCircle readCircle;
    
    ReadCircleClickListener(ReadCicleListAdapter adapter,ReadCircle readCircle){
        this.adapter = adapter;
        this.readCircle = readCircle;
    }
    @Override
    public final void onClick(View v) {
        adapter.callback.onClickItem(readCircle);
    }

}
