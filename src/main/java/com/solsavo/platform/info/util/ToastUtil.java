/*
 * Shows short messages through one shared Toast created from the application context on the first
 * getInstance. toastMessage inflates a fresh layout on each call, places it at the bottom with the
 * toast_offset margin and shows it only for a BaseActivity that reports isFront; closeToast
 * cancels the shared toast.
 */
package com.solsavo.platform.info.util;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.BaseActivity;

/**
 * 显示Toast
 */
public class ToastUtil {
	private static Toast toast = null;
	private static ToastUtil instance;
	private static View view;
	
	private ToastUtil() {
		
	}
	public static ToastUtil getInstance() {
		if (instance == null) {
			toast = new Toast(AppContent.getInstance());
			instance = new ToastUtil();
		} 
		return instance;
	}

	public void toastMessage(Context context,String msg) {
		if (context!=null && !StringUtil.isEmpty(msg)) {
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				toast.cancel();
			}
			toast.setView(view);
			view = ((LayoutInflater)AppContent.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
			toast.setGravity(Gravity.BOTTOM, 0, (int)AppContent.getInstance().getResources().getDimension(R.dimen.toast_offset));
			toast.setView(view);
			toast.setDuration(Toast.LENGTH_SHORT);
			// Other contexts, and activities not in front, are passed over without showing
			// anything.
			if (context instanceof BaseActivity && ((BaseActivity)context).isFront()) {
				TextView textView = (TextView) view.findViewById(R.id.toast_textView_id);
				textView.setText(msg);
				// The text spans the screen width less the same offset used for the vertical
				// margin.
				view.findViewById(R.id.toast_textView_id).setLayoutParams(new LinearLayout.LayoutParams(
						UiUtil.getScreenWidth(AppContent.getInstance()) - ((int)AppContent.getInstance().getResources().getDimension(R.dimen.toast_offset)), 
						LinearLayout.LayoutParams.WRAP_CONTENT));
				toast.show();
			}

		}
	}

	
	public void toastMessageWithId(Context mContext,int textId) {
		// The string is resolved through the given context, which must be non-null here even
		// though toastMessage accepts null.
		toastMessage(mContext, mContext.getResources().getString(textId));
	}

	/**
	 * Both debug variants have empty bodies and show nothing.
	 */
	public void toastMessageWhenDebug(Context context,String msg) {
	}

	public void toastMessageWithIdWhenDebug(Context context, int textId) {
	}
	
	public void closeToast(){
		toast.cancel();
	}
}
