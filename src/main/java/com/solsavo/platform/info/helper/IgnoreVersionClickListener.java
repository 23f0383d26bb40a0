/*
 * Saves or clears the ignored app version each time the ignore checkbox in the upgrade dialog is
 * clicked.
 */
package com.solsavo.platform.info.helper;

import android.view.View;
import android.widget.CheckBox;

import com.solsavo.platform.info.model.AppVersion;

final class IgnoreVersionClickListener implements View.OnClickListener {
    
    private final AppVersion response;
    
    IgnoreVersionClickListener(final UpgradeHelper upgradeHelper, final AppVersion response) {
        this.upgradeHelper = upgradeHelper;
        this.response = response;
    }
    
    final UpgradeHelper upgradeHelper;

    @Override
    public final void onClick(final View v) {
        // The view must be the checkbox. A checkbox toggles before it calls its click listener, so
        // isChecked gives the new state.
        final boolean checked = ((CheckBox) v).isChecked();
        if (checked) {
            SharedPerferencesHelper.setIgnoreVersion(response);
        } else {
            // Unchecking clears the stored version, so the next check offers this upgrade again.
            SharedPerferencesHelper.setIgnoreVersion(null);
        }
    }
}
