/*
 * A horizontal tab bar kept in step with a ViewPager. notifyDataSetChanged puts the caller's tab
 * views into one horizontal LinearLayout, gives each a PagerTabClickListener that calls showPage,
 * and selects the pager's current item. setViewPager registers a PagerPageChangeListener built on
 * this strip. currentPosition and currentPositionOffset are the state onDraw reads to place the
 * indicator, while selectTab and scrollToChild are package-level hooks. Without a pager, the first
 * tab is selected and clicks change nothing.
 */
package com.solsavo.platform.info.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 与 ViewPager 联动的横向滚动标签栏：标签由调用者提供，当前标签被选中，下方画出随翻页移动的指示条。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager pager;

    /**
     * Page being scrolled from, and the fraction of the way to the next one.
     */
    int currentPosition;
    float currentPositionOffset;
    ViewPager.OnPageChangeListener delegatePageListener;

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int scrollOffset;
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // so the weighted tabs share that width. setWillNotDraw(false) is needed for onDraw, and
        // with it the indicator, to run at all.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        // Both sizes are in dp: at density 2.0 the bar is 6 px tall and scrollOffset is 104 px.
        indicatorHeight = (int) (3 * density);
        scrollOffset = (int) (52 * density);
        indicatorPaint.setColor(0xFF2A8CE6);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(new PagerPageChangeListener(this));
    }

    /**
     * The given views become the tabs, in order; a click on one shows its page.
     */
    public void notifyDataSetChanged(List<View> tabViews) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            tab.setOnClickListener(new PagerTabClickListener(this, i));
            // WRAP_CONTENT with weight 1 hands any spare width out equally, so narrow tabs still
            // fill the bar.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Picks up a pager that is already past page 0, and clears any half-finished offset so the
        // indicator sits on one tab.
        currentPosition = pager == null ? 0 : pager.getCurrentItem();
        currentPositionOffset = 0f;
        selectTab(currentPosition);
        invalidate();
    }

    void showPage(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

    ViewGroup getTabsContainer() {
        return tabsContainer;
    }

    void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Scrolls so the tab at position, moved on by offset pixels, is in view with a little of the
     * tab before it.
     */
    void scrollToChild(int position, int offset) {
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Leaves scrollOffset px of the previous tab showing, except at the very start. Tab 0 with
        // offset 0 scrolls to 0, while a tab whose left is 400 with offset 0 at density 2.0
        // scrolls to 296.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // Skips scrollTo when the target has not changed since the last call.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Nothing is drawn when there are no tabs yet, or when the position is past the last tab.
        if (currentPosition >= count) {
            return;
        }
        // 指示条在当前标签与下一标签之间按翻页比例插值
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // For example, with the current tab at 0–100, the next at 100–250 and offset 0.25,
            // left becomes 25 and right 137.5.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
