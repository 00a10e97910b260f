package com.calverex.stencil.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The country-list cache files, kept in the "country" folder of the app's files.
 */
public class CountryFileCaches {

    private static final String DIR = "country";

    private CountryFileCaches() {
    }

    private static File file(Context context, String name) {
        return new File(new File(context.getFilesDir(), DIR), name);
    }

    public static boolean fileExist(Context context, String name) {
        return file(context, name).isFile();
    }

    /**
     * The file's text, or null when it is missing or cannot be read.
     */
    public static String readFile(Context context, String name) {
        File file = file(context, name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(Context context, String name, String content) {
        File file = file(context, name);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
