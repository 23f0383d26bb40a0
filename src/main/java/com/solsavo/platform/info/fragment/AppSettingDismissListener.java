package com.solsavo.platform.info.fragment;

import android.content.DialogInterface;

/**
 * 设置弹层消失监听器
 */
final class AppSettingDismissListener implements DialogInterface.OnDismissListener {
	final AppSettingFragment settingsFragment;

	AppSettingDismissListener(AppSettingFragment fragment) {
		this.settingsFragment = fragment;
	}

	/**
	 * Refreshes the font size label each time the font size dialog goes away, however it was
	 * dismissed, and lets the dialog be built and opened again.
	 */
	@Override
	public final void onDismiss(DialogInterface dialog) {
	  settingsFragment.fontSizeDialog = null;
	  settingsFragment.refreshFontSizeLabel();
	}
}
