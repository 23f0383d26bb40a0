/*
 * Chooses at start between a guide and a splash, using SharedPerferencesHelper.isFirstUse. The
 * guide shows three CoverImageFragment pages in a ViewPager, and a single-thread scheduled
 * executor turns them every four seconds until the last page. showNextCover stores the target page
 * in currentPosition and sends message 0 to the handler. The splash hides the pager, listens for
 * clicks and posts a runnable that runs after two seconds. finish and onDestroy both stop the
 * executor and clear the handler.
 */
package com.solsavo.platform.info.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.fragment.FragmentCoverAdapter;
import com.solsavo.platform.info.fragment.CoverImageFragment;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 启动页：首次使用时显示引导页（最后一页的进入按钮进入主界面），之后显示闪屏并延时进入主界面。
 */
public class CoverActivity extends FragmentActivity {
    ViewPager viewPager;
    /**
     * Target page index, written just before message 0 is sent to the handler.
     */
    int currentPosition;

    private List<Fragment> fragments;
    private Handler handler;
    private ScheduledExecutorService timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cover);

        super.onCreate(savedInstanceState);

        viewPager = (ViewPager) findViewById(R.id.cover_pager);
        View splashView = findViewById(R.id.cover_splash);
        handler = new CoverPageHandler(this);

        if (SharedPerferencesHelper.isFirstUse()) {
            splashView.setVisibility(View.GONE);
            fragments = new ArrayList<Fragment>();
            fragments.add(CoverImageFragment.newInstance(R.drawable.img_page_1));
            fragments.add(CoverImageFragment.newInstance(R.drawable.img_page_2));
            fragments.add(CoverImageFragment.newInstance(R.drawable.img_page_new));
            viewPager.setAdapter(new FragmentCoverAdapter(getSupportFragmentManager(), fragments));
            // 引导页定时翻页，停在最后一页
            timer = Executors.newSingleThreadScheduledExecutor();
            // First tick after 4 s, then one every 4 s. The ticks run on the executor's own
            // thread, not the UI thread.
            timer.scheduleAtFixedRate(new CoverTaskRunnable(this), 4, 4, TimeUnit.SECONDS);
        } else {
            viewPager.setVisibility(View.GONE);
            splashView.setOnClickListener(new CoverClickListener(this));
            // The delayed runnable waits 2000 ms; a click on the splash can leave sooner.
            handler.postDelayed(new CoverDelayRunnable(this), 2000);
        }
    }

    /**
     * Guide: moves to the next page (the timer calls this off the UI thread, so the page is
     * turned by CoverPageHandler). Splash: goes on to MainActivity.
     */
    void showNextCover() {
        if (fragments != null) {
            // Example: with 3 pages the limit is 2, so pages 0 and 1 advance and page 2 stops the
            // timer.
            if (viewPager.getCurrentItem() < fragments.size() - 1) {
                currentPosition = viewPager.getCurrentItem() + 1;
                handler.sendEmptyMessage(0);
            } else {
                // 已到最后一页：停止翻页，等待点击进入按钮
                timer.shutdown();
            }
        } else if (!isFinishing()) {
            IntentUtil.startActivity(this, MainActivity.class);
            finish();
        }
    }

    /**
     * 离开启动页时停止翻页定时器和延时跳转。
     */
    @Override
    public void finish() {
        stopTimers();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Also stopped here, because the activity can be destroyed without finish having been
        // called.
        stopTimers();
        super.onDestroy();
    }

    private void stopTimers() {
        if (timer != null) {
            timer.shutdownNow();
        }
        // The handler exists in both modes. A null token removes every pending runnable and
        // message it holds.
        handler.removeCallbacksAndMessages(null);
    }
}
