// Stand-in for the IoT SDK's base utility ThingUriUtils (not served by any registry): the file behind a file:// or media-store URI.
package com.calverex.smart.base.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.calverex.smart.api.MicroContext;

import java.io.File;

public class ThingUriUtils {

    /** A file:// URI's file; a content URI's file as the media store records it, else its path. */
    public static File uri2File(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = MicroContext.getApplication().getContentResolver()
                    .query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return new File(cursor.getString(0));
                }
            } catch (RuntimeException ignored) {
                // no DATA column: the URI's own path names the file
            }
        }
        return new File(uri.getPath());
    }
}
