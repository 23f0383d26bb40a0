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
	 * Refreshes the night switcher each time the settings dialog goes away, however it was
	 * dismissed.
	 */
	@Override
	public final void onDismiss(DialogInterface dialog) {
	  settingsFragment.updateNightSwitcher();
	}
}
