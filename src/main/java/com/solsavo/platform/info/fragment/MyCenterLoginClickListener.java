package com.solsavo.platform.info.fragment;

import android.view.View;

final class MyCenterRetryClickListener implements
        android.view.View.OnClickListener {

    final MyCenterAllFragment fragment;

    MyCenterRetryClickListener(MyCenterAllFragment myCenterAllFragment) {
        fragment = myCenterAllFragment;
    }

    /**
     * A retry click calls login2 rather than reloading data.
     */
    public final void onClick(View view) {
        fragment.login2();
    }
}
