package com.calverex.smart.plugin.tunifilemanager.manager;

import com.calverex.smart.plugin.tunifilemanager.bean.FileStats;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the file-system plugin: digests, copies, stats, reads and writes.
 */
public class FileUtils {

    private static final int BUFFER_SIZE = 8192;

    public static String calculateFileDigest(File file, String algorithm) throws Exception {
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static FileStats getFileStats(File file) {
        FileStats stats = new FileStats();
        stats.path = file.getPath();
        stats.isDirectory = file.isDirectory();
        stats.isFile = file.isFile();
        stats.size = file.isFile() ? file.length() : 0;
        stats.lastModifiedTime = file.lastModified() / 1000;
        stats.lastAccessedTime = stats.lastModifiedTime;
        stats.mode = (file.canRead() ? 4 : 0) | (file.canWrite() ? 2 : 0) | (file.canExecute() ? 1 : 0);
        return stats;
    }

    public static List<FileStats> getStats(File file) {
        List<FileStats> list = new ArrayList<>();
        list.add(getFileStats(file));
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                list.addAll(getStats(child));
            }
        }
        return list;
    }

    public static boolean writeFileFromStringWithEncoding(String filePath, String data, String encoding) {
        return writeFileFromStringWithEncoding(filePath, data, encoding, false);
    }

    public static boolean writeFileFromStringWithEncoding(String filePath, String data, String encoding, boolean append) {
        if (data == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(filePath, append)) {
            byte[] bytes;
            if ("base64".equalsIgnoreCase(encoding)) {
                bytes = android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
            } else if ("ascii".equalsIgnoreCase(encoding)) {
                bytes = data.getBytes(Charset.forName("US-ASCII"));
            } else {
                bytes = data.getBytes(Charset.forName("UTF-8"));
            }
            out.write(bytes);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads length bytes from position; a null position starts at 0 and a null length reads to the end.
     */
    public static byte[] readFileBytes(String filePath, Integer position, Integer length) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(filePath, "r")) {
            long start = position == null ? 0 : position;
            long size = file.length();
            if (start < 0 || start > size) {
                throw new IOException("position out of range");
            }
            long count = length == null ? size - start : Math.min(length, size - start);
            byte[] bytes = new byte[(int) count];
            file.seek(start);
            file.readFully(bytes);
            return bytes;
        }
    }
}
