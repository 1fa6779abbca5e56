/*
 * Forwards a row position from the language list to the activity's selectLanguage, passing it on
 * without any range check.
 */
package com.bravilin.photolab;

import com.bravilin.photolab.activity.AppLanguageActivity;

/**
 * A tapped language row selects that language.
 */
public final class LanguageSelectListener {
    public final AppLanguageActivity activity;

    public LanguageSelectListener(AppLanguageActivity activity) {
        this.activity = activity;
    }

    public final void onSelect(int position) {
        activity.selectLanguage(position);
    }
}
