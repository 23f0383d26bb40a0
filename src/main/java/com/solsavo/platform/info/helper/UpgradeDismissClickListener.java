/*
 * Closes the upgrade dialog from its cancel button without opening anything. An ignored version
 * already saved by the checkbox stays saved.
 */
package com.solsavo.platform.info.helper;

import android.app.Dialog;
import android.view.View;

final class UpgradeDismissClickListener implements View.OnClickListener {
    
    private final Dialog dialog;
    
    UpgradeDismissClickListener(final UpgradeHelper upgradeHelper, final Dialog dialog) {
        this.upgradeHelper = upgradeHelper;
        this.dialog = dialog;
    }
    
    final UpgradeHelper upgradeHelper;

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
