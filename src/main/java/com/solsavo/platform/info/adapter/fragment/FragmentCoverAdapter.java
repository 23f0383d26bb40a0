/*
 * Supplies a fixed list of fragments to a pager through FragmentPagerAdapter. A null list counts
 * as empty, so getCount returns zero and getItem returns null.
 */
package com.solsavo.platform.info.adapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentCoverAdapter extends FragmentPagerAdapter{
	List<Fragment> fragments;

	public FragmentCoverAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments ;
	}

	@Override
	public Fragment getItem(int pos) {
		return fragments == null ? null : fragments.get(pos);
	}
	
	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

}
