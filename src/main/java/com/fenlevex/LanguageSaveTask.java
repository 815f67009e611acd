/*
 * A Runnable that walks the given languages. For each language with a non-null, non-empty flag
 * path, it downloads the bitmap from ServerSetting.url of that path and stores it on the Language
 * object in place.
 */
package com.fenlevex;

import com.fenlevex.common.utils.http.ServerSetting;
import com.fenlevex.data.Language;

import java.util.List;

/** Loads the flag of each language in the background. */
class LanguageSaveTask implements Runnable {
    final App app;
    final List<Language> languages;

    LanguageSaveTask(App app, List<Language> languages) {
        this.app = app;
        this.languages = languages;
    }

    @Override
    public void run() {
        for (Language language : languages) {
            if (language.getFlag() != null && !"".equals(language.getFlag())) {
                // A language whose flag is missing keeps whatever flag bitmap it already had,
                // because nothing is written for it.
                language.setFlagBitmap(app.downloadBitmap(ServerSetting.url(language.getFlag())));
            }
        }
    }
}
