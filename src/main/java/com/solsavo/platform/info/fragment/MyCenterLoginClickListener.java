package com.solsavo.platform.info.fragment;

import android.view.View;

final class MyCenterLoginClickListener implements
        android.view.View.OnClickListener {

    final MyCenterAllFragment fragment;

    MyCenterLoginClickListener(MyCenterAllFragment myCenterAllFragment) {
        fragment = myCenterAllFragment;
    }

    /**
     * A click on the empty view's tip signs in rather than reloading data.
     */
    public final void onClick(View view) {
        fragment.login();
    }
}
