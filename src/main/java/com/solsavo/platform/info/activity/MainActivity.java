/*
 * Hosts four tabs, each backed by a fragment built once in setViews, and swaps the fragment
 * container whenever a different tab is selected. Tab clicks, the menu key and new intents all
 * funnel into selectTab, which ignores a repeat of the current tab and keeps each tab's selected
 * flag in step with the shown fragment. The back key must be pressed twice within 2200 ms to
 * finish the activity; the first press only shows a toast.
 */
package com.solsavo.platform.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.fragment.BaseFragment;
import com.solsavo.platform.info.fragment.HealthTestFragment;
import com.solsavo.platform.info.fragment.InfoListAllFragment;
import com.solsavo.platform.info.fragment.MyCenterAllFragment;
import com.solsavo.platform.info.fragment.SubScriptionListAllFragment;
import com.solsavo.platform.info.helper.UpgradeHelper;
import com.solsavo.platform.info.thirdpart.tencent.LoginHelper;
import com.solsavo.platform.info.util.ToastUtil;

public class MainActivity extends BaseActivity
{
    private View infoTab;
    private View healthTab;
    private View subscriptionTab;
    private View myCenterTab;
    
    /**
     * Id of the last selected tab view. It starts at 0, and resource ids are nonzero, so the first
     * selectTab call always gets past the change check.
     */
    private int currentTabId;
    
    /**
     * Each fragment is created once and reused, so returning to a tab puts the same instance back
     * into the container rather than a new one.
     */
    private BaseFragment infoFragment;
    private BaseFragment healthFragment;
    private BaseFragment subscriptionFragment;
    private BaseFragment myCenterFragment;
    
    /**
     * Clock time in ms of the back press that showed the exit toast. It is 0 until then, so the
     * first press always lands in the toast branch.
     */
    private long lastBackPressTime;
 
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.act_main);
        
        super.onCreate(savedInstanceState);
        
        // setViews ends by clicking the information tab, so the first fragment transaction is
        // committed during onCreate.
        setViews();
        
        UpgradeHelper.getInstance().checkUpgrade(this, false);
        
        LoginHelper.getInstance().init(this);
    }

    @Override
    protected void setViews()
    {
        super.setViews();
        
        infoTab = findViewById(R.id.tl_tab_information);
        subscriptionTab = findViewById(R.id.tl_tab_subscription);
        healthTab = findViewById(R.id.tl_tab_health);
        myCenterTab = findViewById(R.id.tl_tab_my_center);
        
        infoTab.setOnClickListener(this);
        subscriptionTab.setOnClickListener(this);
        healthTab.setOnClickListener(this);
        myCenterTab.setOnClickListener(this);
        
        infoFragment = InfoListAllFragment.newInstance();
        subscriptionFragment = SubScriptionListAllFragment.newInstance(false);
        healthFragment = HealthTestFragment.newInstance();
        myCenterFragment = MyCenterAllFragment.newInstance();
        
        // performClick goes through onClick into selectTab, which makes the information tab the
        // initial selection and shows its fragment.
        infoTab.performClick();
    }

    private void switchFragment(Fragment fragment)
    {
        // replace drops whatever fragment sits in the container before adding this one, and commit
        // only schedules the transaction to run later on the main thread.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v)
    {
        selectTab(v.getId());
    }

    private void selectTab(int id)
    {
        // Selecting the tab already shown does nothing, so a fragment is never replaced with
        // itself.
        if (id != currentTabId)
        {
            currentTabId = id;
            // 设置tab的高亮状态
            infoTab.setSelected(id == R.id.tl_tab_information);
            subscriptionTab.setSelected(id == R.id.tl_tab_subscription);
            healthTab.setSelected(id == R.id.tl_tab_health);
            myCenterTab.setSelected(id == R.id.tl_tab_my_center);
            
            // An id that matches no tab changes no fragment, but currentTabId and the selected
            // flags have already been updated above.
            switch(id)
            {
                case  R.id.tl_tab_information:{
                    switchFragment(infoFragment);
                    break;
                }
                case  R.id.tl_tab_subscription:{
                    switchFragment(subscriptionFragment);
                    break;
                }
                case  R.id.tl_tab_health:{
                    switchFragment(healthFragment);
                    break;
                }
                case  R.id.tl_tab_my_center:{
                    switchFragment(myCenterFragment);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        // Only the first event of a held key counts; auto-repeat events skip this branch and go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            long currentTime = System.currentTimeMillis();
            
            // Example: a press at t=10000 shows the toast. A second press at t=11500, 1500 ms
            // later, finishes the activity, while one at t=12300, 2300 ms later, shows the toast
            // again and restarts the window.
            if(currentTime - lastBackPressTime > 2200)
            {
                ToastUtil.getInstance().toastMessageWithId(this, R.string.app_exit_text);
                lastBackPressTime = System.currentTimeMillis();
            }
            else
            {
                this.finish(); 
            }
            // Back is always reported as handled here, so the superclass never receives it.
            handled = true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            // Menu jumps to the my-center tab but leaves handled false, so the superclass still
            // gets the key.
            selectTab(R.id.tl_tab_my_center);
        }
        
        if(!handled)
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // A new intent always returns the screen to the information tab before the superclass
        // handles the intent.
        selectTab(R.id.tl_tab_information);
        
        super.onNewIntent(intent);
    }

    
}
