/*
 * Starts an app upgrade check and decides whether a reported version was ignored by the user.
 * checkUpgrade queues one request and passes the same showToast flag to its success and error
 * listeners. A silent check therefore never toasts, though a new version still opens the dialog.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.model.AppVersion;
import com.solsavo.platform.info.util.NetworkStateUtil;
import com.solsavo.platform.info.util.ToastUtil;

public class UpgradeHelper {
	private static UpgradeHelper instance;

	private UpgradeHelper() {

	}

	public static UpgradeHelper getInstance() {
		if (instance == null) {
			instance = new UpgradeHelper();
		}
		return instance;
	}

	public void checkUpgrade(Context context) {
		// The one-argument form always shows toasts.
		checkUpgrade(context, true);
	}

	public void checkUpgrade(final Context context, final boolean showToast) {
		// Without a network no request is queued. The network-off message appears only when toasts
		// are enabled.
		if (!NetworkStateUtil.getInstance().isNetworkAvailable()) {
			if (showToast) {
				ToastUtil.getInstance().toastMessageWithId(context,
						R.string.network_off);
			}
			return;
		}

		GsonRequest<AppVersion> request = new GsonRequest<AppVersion>(
				ApiHelpter.getAppUpgradeUrl(context), AppVersion.class,
				new UpgradeSuccessListener(this, context, showToast), new UpgradeErrorListener(this, showToast, context));
		HttpHelper.getInstance().getRequestQueue(context).add(request);
	}

	/**
	 * A version counts as ignored only when both its versioncode and its channel match the stored
	 * ignored version. A null argument or nothing stored gives false.
	 */
	static boolean isIgnoredVersion(final AppVersion latestVersion) {
		boolean isIgnoredVersion = false;
		if (latestVersion != null) {
			AppVersion appVersion = SharedPerferencesHelper
					.getIgnoreVersion();
			if (appVersion != null) {
				try {
					if (latestVersion.versioncode == appVersion.versioncode
							&& latestVersion.channel
									.equals(appVersion.channel)) {
						isIgnoredVersion = true;
					}
				} catch (Exception e) {
					// a version without channel is never ignored
				}
			}
		}
		return isIgnoredVersion;
	}
}
