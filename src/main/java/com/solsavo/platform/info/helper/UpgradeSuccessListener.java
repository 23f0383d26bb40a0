/*
 * Handles a successful upgrade-check reply. A null reply, or a version the user chose to ignore,
 * leads only to a toast when showToast is set. Any other version opens a dialog that describes it.
 * The dialog's confirm, cancel and ignore views each get their own listener, and these share the
 * dialog, its layout and the reply.
 */
package com.solsavo.platform.info.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.model.AppVersion;
import com.solsavo.platform.info.util.ToastUtil;

final class UpgradeSuccessListener implements Response.Listener<AppVersion> {
    
    private final Context context;
    private final boolean showToast;
    
    UpgradeSuccessListener(final UpgradeHelper upgradeHelper, final Context context, final boolean showToast) {
        this.upgradeHelper = upgradeHelper;
        this.context = context;
        this.showToast = showToast; 
    }
    
    final UpgradeHelper upgradeHelper;
    
    @Override
    public final void onResponse(final AppVersion response) {
        if (response == null) {
            if (showToast) {
                ToastUtil.getInstance().toastMessage(context, "当前已是最新版本");
            }
        } else {
            if (UpgradeHelper.isIgnoredVersion(response)) {
                if (showToast) {
                    ToastUtil.getInstance().toastMessage(context, "当前已是最新版本");
                }
            } else {
                // 创建自定义样式dialog
                final Dialog dialog = new Dialog(context, R.style.custom_dialog);
                final LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent because setContentView makes the dialog its container.
                final View layout = inflater.inflate(R.layout.upgrade_popup, null);
                dialog.setContentView(layout);
                // 设置提醒内容
                final TextView tv_upgrade_info = (TextView) layout
                        .findViewById(R.id.tv_upgrade_info);
                // For versioncode 15 and desc "Fixes" the text is the label and 15, then a blank
                // line from the two CRLF pairs, then Fixes.
                tv_upgrade_info.setText("最新版本：" + response.versioncode + "\r\n\r\n" + response.desc);
                dialog.show();
                // 设置确定按钮
                layout.findViewById(R.id.btn_confirm).setOnClickListener(
                		new UpgradeConfirmClickListener(upgradeHelper, dialog, layout, context, response));
                // 关闭alert对话框架
                layout.findViewById(R.id.btn_cancel)
                        .setOnClickListener(new UpgradeDismissClickListener(upgradeHelper, dialog));
                // The ignore checkbox saves or clears the ignored version on each click, no matter
                // which button later closes the dialog.
                layout.findViewById(R.id.cb_ignore_version).setOnClickListener(
                        new IgnoreVersionClickListener(upgradeHelper, response));
            }
        }
    }
}
