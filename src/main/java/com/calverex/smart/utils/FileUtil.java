package com.calverex.smart.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers: delete a file or folder with its contents, write bytes to a file.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Deletes one file; false when it could not be deleted. */
    public static boolean deleteFileSafely(File file) {
        return file != null && file.delete();
    }

    public static boolean byteToFile(byte[] bytes, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The text of a file (UTF-8), or null when it can't be read. */
    public static String readTxtFile(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
