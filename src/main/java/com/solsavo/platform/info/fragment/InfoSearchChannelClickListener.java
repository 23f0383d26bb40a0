/*
 * Applies a channel picked from the popup list to the search fragment, refreshes its channel label
 * and closes the popup.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.solsavo.platform.info.model.InfoChannel;

final class InfoSearchChannelClickListener implements AdapterView.OnItemClickListener {

    private final PopupWindow popupWindow;
    final InfoSearchFragment fragment;

    InfoSearchChannelClickListener(InfoSearchFragment infoSearchFragment, PopupWindow popupwindow)
    {
        fragment = infoSearchFragment;
        popupWindow = popupwindow;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // Row 0 of the channel adapter yields null, and that null is stored in channel as it is.
        fragment.channel = (InfoChannel)adapterview.getItemAtPosition(position);
        fragment.updateChannelLabel();
        popupWindow.dismiss();
    }

}
