/*
 * Gson type token that captures List<Info> for parsing list JSON. The fragment reference is only
 * stored.
 */
package com.solsavo.platform.info.fragment;

import com.google.gson.reflect.TypeToken;
import com.solsavo.platform.info.model.Info;

import java.util.List;

final class InfoListTypeToken extends TypeToken<List<Info>> {
    final InfoListFragment listFragment;

    InfoListTypeToken(InfoListFragment fragment) {
        listFragment = fragment;
    }
}
