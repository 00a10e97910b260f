package com.calverex.smart.dynamic.string.transform;

import android.text.TextUtils;

/**
 * Turns a string as written in a strings.xml file (XML entities, Android's backslash escapes)
 * into the text the app shows, as aapt does for the app's own strings.
 */
public class Xml2StringUtil {
    private static final CharSequenceTranslator UNESCAPE = new LookupTranslator(
            new String[]{"&lt;", "<"},
            new String[]{"&gt;", ">"},
            new String[]{"&quot;", "\""},
            new String[]{"&apos;", "'"},
            new String[]{"&amp;", "&"}
    ).with(new LookupTranslator(
            new String[]{"\\n", "\n"},
            new String[]{"\\t", "\t"},
            new String[]{"\\'", "'"},
            new String[]{"\\\"", "\""},
            new String[]{"\\@", "@"},
            new String[]{"\\?", "?"},
            new String[]{"\\\\", "\\"}
    ));

    public static String transform(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return UNESCAPE.translate(value);
    }
}
