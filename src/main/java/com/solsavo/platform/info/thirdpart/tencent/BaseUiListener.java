/*
 * Base callback for Tencent SDK UI calls. Each outcome shows a toast through the application
 * context. Completion casts the response to JSONObject and passes it to the doComplete hook. Error
 * and cancel also call Util.dismissDialog().
 */
package com.solsavo.platform.info.thirdpart.tencent;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BaseUiListener implements IUiListener {

	@Override
	public void onComplete(Object response) {
        ToastUtil.getInstance().toastMessage(AppContent.getInstance(), "操作成功");
        doComplete((JSONObject)response);
    }
    /**
     * Empty hook for subclasses; it runs after the success toast.
     */
    protected void doComplete(JSONObject values) {

    }
	@Override
	public void onError(UiError error) {
        ToastUtil.getInstance().toastMessage(AppContent.getInstance(), "操作失败");
        Util.dismissDialog();
	}
    @Override
    public void onCancel() {
        ToastUtil.getInstance().toastMessage(AppContent.getInstance(), "取消操作");
        Util.dismissDialog();
    }
}
