/*
 * Forwards a click on a home page row to the adapter's callback, passing the Info captured at
 * construction; nothing happens if no callback is set.
 */
package com.solsavo.platform.info.adapter;

import android.view.View;

import com.solsavo.platform.info.model.Info;

final class HomePageInfoClickListener implements View.OnClickListener{
    final HomePageInfoListAdapter adapter;
    private final Info info;
    
    HomePageInfoClickListener(HomePageInfoListAdapter adapter,Info info){
        this.adapter = adapter;
        this.info = info;
    }
    @Override
    public final void onClick(View v) {
        if(adapter.callback!=null){
            adapter.callback.onClickItem(info);
        }
    }

}
