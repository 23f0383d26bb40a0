/*
 * Settings screen in which each row either flips a stored preference or starts an action. After
 * each flip, the matching refresh method re-reads the preference into the row's selected state or
 * label. The font-size row opens a dialog whose option views also use this fragment's onClick;
 * applyFontSize then writes the setting, refreshes the label and dismisses the dialog. Other rows
 * show and clear the cache size, toggle image blocking, open feedback or policy through
 * ControllerActivity, check for upgrades, and log in or out.
 */
package com.solsavo.platform.info.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.helper.ApkCacheHelper;
import com.solsavo.platform.info.helper.InfoDetailHelper;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.UpgradeHelper;
import com.solsavo.platform.info.thirdpart.tencent.LoginHelper;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;

public class AppSettingFragment extends BaseFragment {
	private View messagePushView;
	private View autoLoadView;
	private View fontSizeView;
	private View clearCacheView;
	private View blockImageView;
	private View feedbackView;
	private View upgradeView;
	private View policyView;
	private TextView fontSizeLabel;
	private TextView cacheSizeLabel;
	
	public static AppSettingFragment newInstance() {
		AppSettingFragment fragment = new AppSettingFragment();
		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCurrentView = inflater.inflate(R.layout.fragment_app_setting, null);

		setViews();

		return mCurrentView;
	}

	@Override
	protected void setViews() {
		super.setViews();

		messagePushView = mCurrentView.findViewById(R.id.message_push_label);
		autoLoadView = mCurrentView.findViewById(R.id.auto_load_label);
		fontSizeView = mCurrentView.findViewById(R.id.font_size_label);
		fontSizeLabel = (TextView) mCurrentView.findViewById(R.id.font_size_content_label);
		cacheSizeLabel = (TextView) mCurrentView.findViewById(R.id.cache_size_label_content);
		clearCacheView = mCurrentView.findViewById(R.id.clear_cache_label);
		blockImageView = mCurrentView.findViewById(R.id.block_image_label);
		feedbackView = mCurrentView.findViewById(R.id.feedback_label);
		upgradeView = mCurrentView.findViewById(R.id.window_upgrade_label);
		policyView = mCurrentView.findViewById(R.id.policy_label);
		
		messagePushView.setOnClickListener(this);
		autoLoadView.setOnClickListener(this);
		fontSizeView.setOnClickListener(this);
		clearCacheView.setOnClickListener(this);
		blockImageView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		upgradeView.setOnClickListener(this);
		policyView.setOnClickListener(this);
		
		mCurrentView.findViewById(R.id.back).setOnClickListener(this);
		mCurrentView.findViewById(R.id.logout_label).setOnClickListener(this);

		// These run after every view is found and wired, so the rows start out matching the stored
		// preferences.
		refreshMessagePushState();
		refreshAutoLoadState();
		refreshBlockImageState();
		refreshFontSizeLabel();
		refreshCacheSize();

		if (mIndicatorTitle != null) {
			mIndicatorTitle.setText(R.string.general_setting_label);
		}
	}
	
	private void refreshCacheSize() {
		long size = ApkCacheHelper.getApkCacheSize(getContext());
		cacheSizeLabel.setText(StringUtil.formatSize(size));
	}

	/**
	 * Starts from the normal label, so a TextSize other than NORMAL, LARGER or LARGEST also shows
	 * the normal label.
	 */
	void refreshFontSizeLabel() {
		WebSettings.TextSize setting = InfoDetailHelper.getWebViewFontSetting();
		int labelId = R.string.font_size_normal_label;
		if (setting == WebSettings.TextSize.NORMAL) {
			labelId = R.string.font_size_normal_label;
		} else if (setting == WebSettings.TextSize.LARGER) {
			labelId = R.string.font_size_large_label;
		} else if (setting == WebSettings.TextSize.LARGEST) {
			labelId = R.string.font_size_large_label_2;
		}

		fontSizeLabel.setText(labelId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case (R.id.message_push_label): {
			// Writes the negated current value, then the refresh reads it back into the row's
			// selected state.
			SharedPerferencesHelper.setMessagePush(!SharedPerferencesHelper.isMessagePush());
			refreshMessagePushState();
			break;
		}
		case (R.id.auto_load_label): {
			SharedPerferencesHelper.setAutoLoadNext(!SharedPerferencesHelper.isAutoLoadNext());
			refreshAutoLoadState();
			break;
		}
		case (R.id.font_size_label): {
			// The dialog is built and shown only while fontSizeDialog is null, so a non-null field
			// makes this click do nothing. The field is package-private and
			// AppSettingDismissListener receives this fragment.
			if (fontSizeDialog == null) {
				fontSizeDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
				fontSizeDialog.setContentView(R.layout.dialog_font_size);

				View normalView = fontSizeDialog.findViewById(R.id.font_size_normal_label);
				View largerView = fontSizeDialog.findViewById(R.id.font_size_large_label);
				View largetView = fontSizeDialog.findViewById(R.id.font_size_large_label_2);
				// The three options and cancel all use this fragment's onClick, which dispatches
				// them by id further down.
				normalView.setOnClickListener(this);
				largerView.setOnClickListener(this);
				largetView.setOnClickListener(this);
				
				fontSizeDialog.findViewById(R.id.cancel_label).setOnClickListener(this);
				
				fontSizeDialog.setOnDismissListener(new AppSettingDismissListener(this));
				
				View view = fontSizeDialog.getWindow().getDecorView();
				view.setBackgroundResource(R.color.transparency_background);
				// Alpha 120 of 255 leaves the dim background about 47% opaque.
				view.getBackground().setAlpha(120);

				fontSizeDialog.show();
			}
			break;
		}
		case (R.id.clear_cache_label): {
			// The size is re-read right after clearing, so the label shows whatever ApkCacheHelper
			// reports afterwards.
			ApkCacheHelper.clearApkCache(getContext());
			refreshCacheSize();
			break;
		}
		case (R.id.block_image_label): {
			InfoDetailHelper.setBlockImageModel(!InfoDetailHelper.getBlockImageModel());
			refreshBlockImageState();
			break;
		}
		case (R.id.font_size_normal_label): {
			applyFontSize(R.id.font_size_normal_label);
			break;
		}
		case (R.id.font_size_large_label): {
			applyFontSize(R.id.font_size_large_label);
			break;
		}
		case (R.id.font_size_large_label_2): {
			applyFontSize(R.id.font_size_large_label_2);
			break;
		}
		case (R.id.cancel_label): {
			// Reached only from the dialog's own cancel view, so the dialog exists by then.
			fontSizeDialog.dismiss();
			break;
		}
		case (R.id.feedback_label): {
			Bundle bundle = new Bundle();
			// 103 selects the screen in ControllerActivity's extras; request code 100 brings any
			// result back here.
			bundle.putInt("FRAGMENT_KEY", 103);
			Intent intent = new Intent(getContext(), ControllerActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
			break;
		}
		
		case (R.id.window_upgrade_label): {
			UpgradeHelper.getInstance().checkUpgrade(getContext());
			break;
		}
		case (R.id.policy_label): {
			Bundle bundle = new Bundle();
			// Unlike feedback, this is started without a result.
			bundle.putInt("FRAGMENT_KEY", 104);
			Intent intent = new Intent(getContext(), ControllerActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		case (R.id.logout_label): {
			// The same row logs in when no user is stored and logs out otherwise.
			if (AppContent.getInstance().getLoginUser() == null) {
				LoginHelper.getInstance().loginFirst(getActivity());
			} else {
				// Clears the stored user and shows a hint; no row label is refreshed afterwards.
				SharedPerferencesHelper.setLoginUser(null);
				ToastUtil.getInstance().toastMessageWithId(getContext(), R.string.logout_success_hint);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Maps the normal option to FONT_SMALL, the large one to FONT_MIDDLE and the second large one
	 * to FONT_BIGGER. Any other id writes nothing but still refreshes the label and dismisses the
	 * dialog.
	 */
	private void applyFontSize(int viewId) {
		if (viewId == R.id.font_size_normal_label) {
			InfoDetailHelper.setWebViewFontSetting(InfoDetailHelper.FONT_SMALL);
		} else if (viewId == R.id.font_size_large_label) {
			InfoDetailHelper.setWebViewFontSetting(InfoDetailHelper.FONT_MIDDLE);
		} else if (viewId == R.id.font_size_large_label_2) {
			InfoDetailHelper.setWebViewFontSetting(InfoDetailHelper.FONT_BIGGER);
		}

		refreshFontSizeLabel();
		fontSizeDialog.dismiss();
	}

	private void refreshBlockImageState() {
		// When blocking is on, the row is unselected and shows open_block_image_label; when off,
		// it is selected and shows close_block_image_label.
		blockImageView.setSelected(!InfoDetailHelper.getBlockImageModel());
		((TextView)blockImageView).setText(InfoDetailHelper.getBlockImageModel() ? R.string.open_block_image_label : R.string.close_block_image_label);
	}

	private void refreshAutoLoadState() {
		autoLoadView.setSelected(SharedPerferencesHelper.isAutoLoadNext());
	}

	private void refreshMessagePushState() {
		messagePushView.setSelected(SharedPerferencesHelper.isMessagePush());
	}

	/**
	 * Stays null until the font-size row is first tapped.
	 */
	Dialog fontSizeDialog;
}
