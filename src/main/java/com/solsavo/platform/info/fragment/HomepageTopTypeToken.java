/*
 * Gson type token that captures List<Info> for parsing top-items JSON. The fragment reference is
 * only stored.
 */
package com.solsavo.platform.info.fragment;

import com.google.gson.reflect.TypeToken;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class HomepageTopTypeToken extends TypeToken<List<Info>> {
    final HomepageInfoListFragment homepageFragment;

    HomepageTopTypeToken(HomepageInfoListFragment fragment) {
        homepageFragment = fragment;
    }
}
