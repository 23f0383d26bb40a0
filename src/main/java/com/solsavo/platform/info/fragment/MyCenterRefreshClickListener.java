/*
 * Starts a personal center data reload through refreshData when the bound view is clicked,
 * changing no other state here.
 */
package com.solsavo.platform.info.fragment;

import android.view.View;

final class MyCenterRefreshClickListener
        implements android.view.View.OnClickListener {

    final MyCenterAllFragment fragment;

    MyCenterRefreshClickListener(MyCenterAllFragment myCenterAllFragment)
    {
        fragment = myCenterAllFragment;
    }

    public final void onClick(View view)
    {
        fragment.refreshData();
    }
}
