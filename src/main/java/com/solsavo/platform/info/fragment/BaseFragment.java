/*
 * Shared base for the app's fragments. Subclasses supply initView, and onCreateView keeps the view
 * it returns so later recreations reuse it. setViews finds the title label and title bar and, when
 * both exist, attaches IndicatorWidthListener to the title's pre-draw. TAG, the simple class name,
 * marks analytics page start and end and cancels this fragment's HTTP requests on destroy. The
 * class also carries a default back-only click handler, a lazily found loading view, and login
 * callbacks.
 */
package com.solsavo.platform.info.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.helper.TopicHelper;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.thirdpart.tencent.LoginHelper.OnLoginListener;
import com.solsavo.platform.info.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements OnClickListener,OnLoginListener{
	public abstract View initView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	protected String TAG = "";
	protected View mCurrentView;
	protected TextView mIndicatorTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// TAG stays empty until the first onCreateView, so the analytics and cancel calls depend
		// on a view having been created.
		TAG = this.getClass().getSimpleName();

		// A reused view may still be attached to its previous parent, and a View can have only one
		// parent, so it is detached before being returned again.
		if (mCurrentView != null) {
			ViewGroup parent = (ViewGroup) mCurrentView.getParent();
			if (parent != null) {
				parent.removeView(mCurrentView);
			}
		} else {
			mCurrentView = initView(inflater, container, savedInstanceState);
		}

		return mCurrentView;
	}

	View titleBarView;
	/**
	 * Needs mCurrentView set; both lookups return null when the layout lacks those ids.
	 */
	protected void setViews() {
		mIndicatorTitle = (TextView) mCurrentView
				.findViewById(R.id.indicator_title_label);
		titleBarView = mCurrentView.findViewById(R.id.title_bar);
		
		if(mIndicatorTitle != null && titleBarView != null){
			mIndicatorTitle.getViewTreeObserver().addOnPreDrawListener(new IndicatorWidthListener(this));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd(TAG);
	}
	
	@Override
	public void onDestroy() {
		// Cancels pending requests filed under this fragment's TAG before the superclass teardown.
		HttpHelper.getInstance().cancelRequest(TAG);
		LogUtil.d(TAG, "onDestroy 1 cancel request: " + TAG);
		
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after the superclass has saved state and resets the user-visible hint to true.
		setUserVisibleHint(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private View loadingView;
	/**
	 * Looks up the loading view on first use. hideLoading does nothing until a call here has found
	 * it.
	 */
	protected void showLoading(){
		if(loadingView == null){
			loadingView = mCurrentView.findViewById(R.id.loading_viewgroup);
		}
		
		if(loadingView != null){
			loadingView.setVisibility(View.VISIBLE);
		}
		
		LogUtil.d(TAG, TAG + " showLoading");
	}
	
	protected void hideLoading(){
		if(loadingView != null){
			loadingView.setVisibility(View.GONE);
		}
		
		LogUtil.d(TAG, TAG + " hideLoading");
	}

	/**
	 * Derived from mCurrentView, so calling it before initView has set the view throws a
	 * NullPointerException.
	 */
	protected Context getContext() {
		return mCurrentView.getContext();
	}
	
	protected void finish(){
		if(getActivity() != null){
			getActivity().finish();
		}
	}
	
	/**
	 * Returns false for every key in this class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onLoginSuccess() {
		//同步localtopic
		TopicHelper.localSync2Online(getContext());
	}

	@Override
	public void onLoginFaild() {
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Sets the window to resize for the soft keyboard each time a view is created, before the
		// superclass call.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.onViewCreated(view, savedInstanceState);
	}
}
