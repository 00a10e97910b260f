package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the container: read and write files in the sandbox, read assets, delete trees.
 */
public class GZLFileUtils {

    private GZLFileUtils() {
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFileToString(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return readFileToString(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it; null on a read error.
     */
    public static String readFileToString(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            return new String(readAll(inputStream), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readStringFromFile(String path) {
        return readFileToString(path);
    }

    public static String getJsByPath(String path) {
        return readFileToString(path);
    }

    public static byte[] readFileToByteArray(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    /**
     * The asset's text with its lines joined by "\n", or null when the asset cannot be read.
     */
    public static String readStringByAssetsln(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            return readFileToString(context.getAssets().open(fileName));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates the folder and its parents; true when it exists afterwards.
     */
    public static boolean createFileDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Writes the bytes to the file, creating its folder; false on failure.
     */
    public static boolean byteToFile(byte[] bytes, String path) {
        if (bytes == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * False when the text walks up out of a folder ("../").
     */
    public static boolean checkPathTravel(String path) {
        if (path == null) {
            return true;
        }
        return !path.contains("../") && !path.contains("..\\");
    }

    /**
     * Whether the text holds a path with the given scheme (for example "thingfile://").
     */
    public static boolean isContainsFileFlag(String text, String flag) {
        return text != null && flag != null && text.contains(flag);
    }

    private static byte[] readAll(InputStream inputStream) throws IOException {
        try (InputStream in = inputStream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
