package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** Facts about a picked video. */
public class VideoUtil {

    /** The video's size in bytes, as its provider tells it; 0 when unknown. */
    public static long getVideoSize(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return 0;
    }
}
