/*
 * Gson type token that captures List<Info>, so slider JSON is parsed as a typed list. The fragment
 * reference is only stored.
 */
package com.solsavo.platform.info.fragment;

import com.google.gson.reflect.TypeToken;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class HomepageSliderTypeToken extends TypeToken<List<Info>> {
    final HomepageInfoListFragment homepageFragment;

    HomepageSliderTypeToken(HomepageInfoListFragment fragment) {
        homepageFragment = fragment;
    }
}
