/*
 * Shows the comments of one Info item in a tabbed pager and links to that item's detail screen and
 * to a comment screen. The Info passed to newInstance travels through the fragment arguments and
 * is read back in initView. initView then sets the title and calls bindData. bindData must run
 * after viewPager and tabStrip are found, because it attaches the adapter and the tab views to
 * them.
 */
package com.solsavo.platform.info.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.platform.info.R;
import com.solsavo.platform.info.activity.ControllerActivity;
import com.solsavo.platform.info.activity.InfoDetailActivity;
import com.solsavo.platform.info.adapter.fragment.FragmentPageTitleAdapter;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.util.IntentUtil;
import com.solsavo.platform.info.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页,相关操作。
 * 
 */
public class InfoCommentListAllFragment extends BaseFragment {

	
	/**
	 * Stores the Info under "info" in the arguments, which Android keeps when it recreates the
	 * fragment, so initView can read it back.
	 */
	public static InfoCommentListAllFragment newInstance(Info info) {
		
		final InfoCommentListAllFragment fragment = new InfoCommentListAllFragment();
		
		Bundle args = new Bundle();
		args.putSerializable("info", info);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	private FragmentPageTitleAdapter pagerAdapter;
	private ViewPager viewPager;
	private Info info;
	private List<Fragment> fragments;
	private List<String> titles;
	private PagerSlidingTabStrip tabStrip;
	private List<View> tabViews;
	private TextView titleView;
	
	@Override
	public View initView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		mCurrentView = inflater.inflate(R.layout.fragment_info_comment_all, null);
		viewPager = (ViewPager) mCurrentView.findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) mCurrentView.findViewById(R.id.info_category_tabs);
		// Must be set before setText and bindData, which both use info; without an "info" argument
		// this is null and info.title below fails.
		info = (Info) getArguments().getSerializable("info");
		titleView = (TextView)mCurrentView.findViewById(R.id.tv_title);
		mCurrentView.findViewById(R.id.iv_comment).setOnClickListener(this);
		mCurrentView.findViewById(R.id.btn_back).setOnClickListener(this);
		titleView.setOnClickListener(this);
		titleView.setText(info.title);
		bindData();
		
		return mCurrentView;
	}

	protected void bindData() {
		// All three lists are created together, so a non-null fragments means titles and tabViews
		// exist too.
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
			titles = new ArrayList<String>();
			 tabViews=new ArrayList<View>();
		}
		String tabName = "";
		// The loop runs exactly once, giving a single tab whose page is a CommentListFragment for
		// this Info.
		for (int index = 0; index <= 0; index++) {
			tabName = "热门评论";
			titles.add(tabName);
			fragments.add(CommentListFragment.newInstance(info));
			TextView tabView=(TextView)getLayoutInflater(null).inflate(R.layout.item_tab, null);
			tabView.setText(tabName);
			tabViews.add(tabView);
		}
		// The pages are held by the activity's support FragmentManager, not by this fragment's
		// child manager.
		pagerAdapter = new FragmentPageTitleAdapter(getActivity().getSupportFragmentManager(), viewPager, fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.notifyDataSetChanged(tabViews);
	}
	
	@Override
	public void onClick(final View v) {
		switch(v.getId()) {
			// Opens the detail screen for this item, passing "infos" explicitly as null alongside
			// "info".
			case R.id.tv_title :
				final Bundle bundle = new Bundle();
				bundle.putSerializable("infos", null);
				bundle.putSerializable("info", info);
				IntentUtil.startActivity(getContext(), InfoDetailActivity.class, bundle);
				break;
			// Opens ControllerActivity with FRAGMENT_KEY 300 and this Info, requesting a result
			// under code 100 through this fragment.
			case R.id.iv_comment:
				final Bundle bundles = new Bundle();
				bundles.putInt("FRAGMENT_KEY", 300);
				bundles.putSerializable("info", info);
				Intent intent = new  Intent(getContext(), ControllerActivity.class);
				intent.putExtras(bundles);
				this.startActivityForResult(intent, 100);
				break;
			case R.id.btn_back :
				finish();
				break;
			default :
				// Other ids are left to BaseFragment.
				super.onClick(v);
				break;
		}
	}
}
