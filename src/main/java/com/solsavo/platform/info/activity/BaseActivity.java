/*
 * Gives the app's activities one shared lifecycle. onCreate applies the day or night brightness;
 * setViews, called by the subclass after its layout is set, looks up the optional loading and
 * error views and wires the error view's two buttons. The show and hide methods then do nothing
 * when a layout lacks those views. onResume and onPause keep the front flag, and onDestroy drops
 * the HTTP requests filed under this activity's TAG.
 */
package com.solsavo.platform.info.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.helper.InfoDetailHelper;
import com.solsavo.platform.info.helper.http.HttpHelper;

/**
 * Base of the app's activities. Subclasses call setContentView before super.onCreate and call
 * setViews themselves; the loading and error views are optional in their layouts.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener
{
    /**
     * The simple class name, e.g. "ControllerActivity". It is the tag onDestroy cancels requests
     * under, so requests made with it end with this activity.
     */
    protected String TAG = getClass().getSimpleName();
    
    private View loadingView;
    private View errorView;
    
    /**
     * True between onResume and onPause; ToastUtil only shows toasts while it is set.
     */
    private boolean front;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        initBrightness();
    }
    
    protected void setViews()
    {
        // Either lookup may return null. Every method that touches these views checks for null
        // first. Calling setViews before setContentView leaves both views null.
        loadingView = findViewById(R.id.loading_viewgroup);
        errorView = findViewById(R.id.state_fail);
        
        if (errorView != null)
        {
            errorView.findViewById(R.id.state_fail_refresh).setOnClickListener(new RefreshClickListener(this));
            errorView.findViewById(R.id.state_fail_setting_network).setOnClickListener(new NetworkSettingClickListener(this));
        }
    }
    
    @Override
    public void onClick(View v)
    {
    }
    
    protected void showLoading()
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
    
    protected void hideLoading()
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Called by the error view's refresh button; subclasses reload here.
     */
    protected void refreshData()
    {
    }
    
    protected void showHanderErrorView()
    {
        if (errorView != null)
        {
            errorView.setVisibility(View.VISIBLE);
        }
    }
    
    protected void hideHanderErrorView()
    {
        if (errorView != null)
        {
            errorView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 日间模式使用系统亮度，夜间模式调暗屏幕
     */
    protected void initBrightness()
    {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE hands control back to the system setting. 0.2f fixes this
        // window alone at a fifth of full brightness.
        params.screenBrightness = InfoDetailHelper.getDayImageModel() ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : 0.2f;
        getWindow().setAttributes(params);
    }
    
    public boolean isFront()
    {
        return front;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        front = true;
    }
    
    @Override
    protected void onPause()
    {
        // Cleared before super.onPause and set after super.onResume, so the flag is true only
        // while the activity is fully resumed.
        front = false;
        super.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
        // Runs before super.onDestroy, so the requests queued under TAG are cancelled while the
        // activity still exists.
        HttpHelper.getInstance().cancelRequest(TAG);
        super.onDestroy();
    }
}
