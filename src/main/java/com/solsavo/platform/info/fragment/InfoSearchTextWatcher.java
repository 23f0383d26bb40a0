/*
 * Re-queries hot words after each edit of the search box, but only while the fragment's needsReset
 * flag is set. HotWordClickListener clears the flag before it fills in the text, so that change
 * causes no query.
 */
package com.solsavo.platform.info.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class InfoSearchTextWatcher implements TextWatcher {
    final InfoSearchFragment searchFragment;

    InfoSearchTextWatcher(InfoSearchFragment fragment) {
        searchFragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.searchFragment.needsReset) {
            this.searchFragment.queryHotWords();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
