/*
 * Activity that takes its behaviour from FrontiaWeixinShareActivity; handleIntent simply returns
 * the superclass result.
 */
package com.solsavo.platform.info.activity;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

public class WXEntryActivity extends FrontiaWeixinShareActivity {
    @Override
    protected boolean handleIntent() {
        return super.handleIntent();
    }
}
