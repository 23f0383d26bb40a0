/*
 * Lets a ViewPager sit inside a vertically scrolling parent. It claims every touch, sizes itself
 * to its tallest child and decides per gesture whether the parent may take over. A gesture that
 * has moved less than 2 dp horizontally when it lifts is treated as a tap and reported through
 * OnSingleTouchListener. A gesture that moves more vertically than horizontally is released to the
 * parent.
 */
package com.solsavo.platform.info.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solsavo.platform.info.AppContent;

/**
 * <p>Class      : ChildViewPager
 * <br><p>Function   : 解决ViewPager与ScrollView滑动冲突（垂直滚动时、水平滚动时）
 *            返回： 1.true,外部不会滚动 2.false，外部滚动
 *
 */
public class ChildViewPager extends ViewPager {
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    OnSingleTouchListener listener;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Intercepting every event routes all touches, including those aimed at child views,
        // through onTouchEvent below.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with an unspecified height so it reports its natural height;
            // the pager then takes the largest as its exact height, so children of 300 and 450 px
            // give 450.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        currentPoint.x = event.getX();
        currentPoint.y = event.getY();

        switch (event.getAction()) {
            // 按下事件（记录按下点坐标）
            case MotionEvent.ACTION_DOWN:
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                // 按下后，事件拦截
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // 弹起事件
            case MotionEvent.ACTION_UP:
                // 水平点击
                if (Math.abs(downPoint.x - currentPoint.x) < 2 * AppContent.getInstance().getResources().getDisplayMetrics().density) {
                    // The tap threshold is 2 dp converted with AppContent's display density, which
                    // is 6 px at density 3. Returning true here skips super, so ViewPager itself
                    // never sees this ACTION_UP.
                    onSingleTouch();   // 点击事件
                    return true;
                }
                // 水平滑动
                // 左右滑动大于上下滑动，外部不允许拦截（内部处理）；小于上下滑动，外部允许拦截(内部不处理)
                if (Math.abs(downPoint.y - currentPoint.y) > Math.abs(downPoint.x - currentPoint.x)) {
                    // 允许拦截，父控件（ scrollview）滚动
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;
            // 移动事件
            case MotionEvent.ACTION_MOVE:
                // 按下后，事件拦截
                this.getParent().requestDisallowInterceptTouchEvent(true);
                // 水平点击
                if (Math.abs(downPoint.x - currentPoint.x) < 2 *  AppContent.getInstance().getResources().getDisplayMetrics().density) {
                    // While the finger stays within that horizontal threshold the move is not
                    // passed to ViewPager, and the parent is still barred from intercepting.
                    return false;
                }
                // 水平滑动
                if (Math.abs(downPoint.y - currentPoint.y) > Math.abs(downPoint.x - currentPoint.x)) {
                    // 允许事件拦截，父类依然可滑动
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        // ACTION_DOWN, moves past the threshold and non-tap releases fall through to ViewPager's
        // own paging.
        return super.onTouchEvent(event);
    }


    /**
     * <p>功能说明	：点击事件监听
     * <p>Title	： onSingleTouch
     */
    public void onSingleTouch() {
        // With no listener set, a tap is consumed without any callback.
        if (listener != null) {
            listener.onSingleTouch();
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.listener = listener;
    }

    /**
     * <p>Class      : OnSingleTouchListener
     * <br><p>Function   : 点击事件接口
     *
     */
    public interface OnSingleTouchListener {
        // 点击事件
        public void onSingleTouch();
    }

}
