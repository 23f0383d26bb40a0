/*
 * Pages a list of fragments with matching titles by index, so titles must have at least as many
 * entries as fragments. Both lists are read on each call.
 */
package com.solsavo.platform.info.adapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class FragmentPageTitleAdapter extends FragmentStatePagerAdapter{
	List<Fragment> fragments ;
	List<String> titles;
	ViewPager viewPager;
	
	public FragmentPageTitleAdapter(FragmentManager fm,ViewPager viewPager,List<Fragment> fragments,List<String> titles) {
		super(fm);
		this.fragments = fragments ;
		this.titles = titles ;
		this.viewPager = viewPager ;
	}

	@Override
	public Fragment getItem(int pos) {
		return fragments.get(pos);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
		// pages are rebuilt from the current lists.
		return POSITION_NONE;
	}
}
