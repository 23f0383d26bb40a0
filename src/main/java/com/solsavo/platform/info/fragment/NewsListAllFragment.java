package com.solsavo.platform.info.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.adapter.fragment.FragmentPageTitleAdapter;
import com.solsavo.platform.info.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab pager of news lists. Tab i is a NewsListFragment created with index i, and the titles,
 * fragments and tab views share that index.
 */
public class NewsListAllFragment extends BaseFragment {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private FragmentPageTitleAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private TextView headerTitleView;
    private List<View> tabViews;

    public static NewsListAllFragment newInstance() {
        NewsListAllFragment fragment = new NewsListAllFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.tabview_view_pager, null);
        // The strip container is hidden, but the strip is still bound to the pager in bindData.
        mCurrentView.findViewById(R.id.tab_strip_container).setVisibility(View.GONE);
        viewPager = (ViewPager) mCurrentView.findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) mCurrentView.findViewById(R.id.tab_strip);
        headerTitleView = (TextView) mCurrentView.findViewById(R.id.main_personal_name);
        mCurrentView.findViewById(R.id.common_header_left_btn).setVisibility(View.GONE);
        mCurrentView.findViewById(R.id.header_button).setOnClickListener(this);
        headerTitleView.setOnClickListener(this);
        bindData();

        return mCurrentView;
    }

    protected void bindData() {
        // The lists are created only once and kept across calls; the loop below appends to them.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
            tabTitles = new ArrayList<String>();
            tabViews=new ArrayList<View>();
        }
        for (int i = 0; i < 2; i++) {
            tabTitles.add(i == 0 ? "未读消息" : "已读消息");
            fragments.add(NewsListFragment.newInstance(i));
            TextView textView=(TextView) getLayoutInflater(null).inflate(R.layout.view_news_tab_header,null);
            textView.setText(i == 0 ? "未读消息" : "已读消息");
            tabViews.add(textView);
        }
        // The pager adapter gets the activity's fragment manager, not this fragment's child
        // manager.
        pagerAdapter = new FragmentPageTitleAdapter(getActivity().getSupportFragmentManager(), viewPager, fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.notifyDataSetChanged(tabViews);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_button:
                break;
        }
        super.onClick(v);
    }
}
