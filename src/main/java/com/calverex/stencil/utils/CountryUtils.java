package com.calverex.stencil.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Names of the country-list cache files.
 */
public class CountryUtils {

    private CountryUtils() {
    }

    /**
     * "countryList" + ".<language>" when withLanguage (the app's current language, "ko") +
     * ".test" for a test environment + ".json".
     */
    public static String transferFileName(Context context, boolean withLanguage, boolean testEnv) {
        StringBuilder name = new StringBuilder("countryList");
        if (withLanguage) {
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            name.append('.').append(locale.getLanguage());
        }
        if (testEnv) {
            name.append(".test");
        }
        return name.append(".json").toString();
    }
}
