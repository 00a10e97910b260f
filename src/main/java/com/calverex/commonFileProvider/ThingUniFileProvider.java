package com.calverex.commonFileProvider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's one FileProvider: shares its own files with other apps as content:// uris.
 */
public class ThingUniFileProvider extends FileProvider {

    public ThingUniFileProvider() {
        super(R.xml.thing_uni_provider_paths);
    }

    public static String getDefaultAuthority(Context context) {
        return context.getPackageName() + ".thing.uni.fileprovider";
    }

    public static Uri getUriForFileWithDefaultAuthor(Context context, File file) {
        return getUriForFile(context, getDefaultAuthority(context), file);
    }
}
