/*
 * Handles the confirm button of the upgrade dialog: it always closes the dialog, then opens the
 * new version's download URL unless the ignore checkbox is ticked.
 */
package com.solsavo.platform.info.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.model.AppVersion;
import com.solsavo.platform.info.util.IntentUtil;

final class UpgradeConfirmClickListener implements View.OnClickListener {
    
    private final Dialog dialog;
    private final View layout;
    private final Context context;
    private final AppVersion response;
    
    UpgradeConfirmClickListener(final UpgradeHelper upgradeHelper, final Dialog dialog, final View layout, 
    		final Context context, final AppVersion response) {
        this.upgradeHelper = upgradeHelper;
        this.dialog = dialog;
        this.layout = layout;
        this.context = context;
        this.response = response;
    }
    
    final UpgradeHelper upgradeHelper;

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
        // The checkbox is read from the dialog layout at click time. Ticking it and then
        // confirming only keeps the ignored version saved by IgnoreVersionClickListener and opens
        // nothing.
        if (!((CheckBox) layout
                .findViewById(R.id.cb_ignore_version)).isChecked()) {
            IntentUtil.visitUrl(context, response.url);
        }
    }
}
