/*
 * Provides a plain list fragment built through a static factory, with no overrides of the base
 * list behaviour.
 */
package com.solsavo.platform.info.fragment;

public class ToolListFragment extends BaseListFragment {

    private boolean autoLoad = true;
    private boolean dataLoaded = false;

    public static ToolListFragment newInstance() {
        ToolListFragment fragment = new ToolListFragment();
        return fragment;
    }

}
