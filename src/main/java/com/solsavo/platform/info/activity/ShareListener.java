/*
 * Reports the outcome of a social share to the user. Success, failure and cancel each log under
 * the tag "Test" and show a toast on the activity. Success shows two toasts, one through Toast
 * directly and one through ToastUtil, and failure logs only the error code.
 */
package com.solsavo.platform.info.activity;

import android.util.Log;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.solsavo.platform.info.util.ToastUtil;

final class ShareListener implements FrontiaSocialShareListener {
    ShareListener(InfoDetailActivity a) {
        activity = a;
    }

    private final InfoDetailActivity activity;

    @Override
    public final void onSuccess() {
        Log.d("Test", "share success");
        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
        ToastUtil.getInstance().toastMessage(activity, "分享成功");
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        Log.d("Test", "share errCode " + errCode);
        ToastUtil.getInstance().toastMessage(activity, "分享失败");
    }

    @Override
    public final void onCancel() {
        Log.d("Test", "cancel ");
        ToastUtil.getInstance().toastMessage(activity, "已经取消分享");
    }
}
