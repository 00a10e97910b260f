package com.calverex.reactnativesweeper.view.sweepercommon.property;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

/**
 * The icons room tags show, by the uri the panel gives (a file on the phone); an icon that can't
 * be read is left out.
 */
public class PropertyIconManager {
    public final HashMap<String, Bitmap> iconMap = new HashMap<>();

    public void load(String uri) {
        if (uri == null || iconMap.containsKey(uri)) {
            return;
        }
        String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
        if (path == null || !new File(path).isFile()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            iconMap.put(uri, bitmap);
        }
    }
}
