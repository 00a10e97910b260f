package com.calverex.smart.base.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks .tar.gz archives (ustar: regular files and folders).
 */
public final class ThingTarUtils {

    private static final int BLOCK = 512;

    private ThingTarUtils() {
    }

    /**
     * Unpacks the archive at absFilePath into destPath, creating it when missing. Returns false when
     * the archive can't be read or an entry would land outside destPath.
     */
    public static boolean unTargzFile(String absFilePath, String destPath) {
        if (absFilePath == null || destPath == null) {
            return false;
        }
        File dest = new File(destPath);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        try (InputStream fileIn = new FileInputStream(absFilePath);
                InputStream in = new GZIPInputStream(new BufferedInputStream(fileIn))) {
            String destCanonical = dest.getCanonicalPath() + File.separator;
            byte[] header = new byte[BLOCK];
            String longName = null;
            while (readFully(in, header)) {
                if (isZeroBlock(header)) {
                    break;
                }
                String name = longName != null ? longName : entryName(header);
                longName = null;
                long size = parseOctal(header, 124, 12);
                char type = (char) header[156];
                if (type == 'L') {
                    // GNU long name: the next entry's name is this entry's content
                    byte[] nameBytes = readContent(in, size);
                    longName = cString(nameBytes, 0, nameBytes.length);
                    continue;
                }
                File target = new File(dest, name);
                if (!target.getCanonicalPath().startsWith(destCanonical)
                        && !(target.getCanonicalPath() + File.separator).equals(destCanonical)) {
                    return false;
                }
                if (type == '5' || name.endsWith("/")) {
                    target.mkdirs();
                    skip(in, padded(size));
                } else if (type == '0' || type == 0) {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(in, out, size);
                    }
                    skip(in, padded(size) - size);
                } else {
                    skip(in, padded(size));
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String entryName(byte[] header) {
        String name = cString(header, 0, 100);
        String prefix = cString(header, 345, 155);
        return prefix.isEmpty() ? name : prefix + "/" + name;
    }

    private static String cString(byte[] b, int off, int len) {
        int end = off;
        while (end < off + len && b[end] != 0) {
            end++;
        }
        return new String(b, off, end - off, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static long parseOctal(byte[] b, int off, int len) {
        long v = 0;
        for (int i = off; i < off + len; i++) {
            byte c = b[i];
            if (c == 0) {
                break;
            }
            if (c == ' ') {
                if (v != 0) {
                    break;
                }
                continue;
            }
            if (c < '0' || c > '7') {
                break;
            }
            v = v * 8 + (c - '0');
        }
        return v;
    }

    private static long padded(long size) {
        return (size + BLOCK - 1) / BLOCK * BLOCK;
    }

    private static boolean isZeroBlock(byte[] b) {
        for (byte x : b) {
            if (x != 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int read = 0;
        while (read < buf.length) {
            int n = in.read(buf, read, buf.length - read);
            if (n < 0) {
                return false;
            }
            read += n;
        }
        return true;
    }

    private static byte[] readContent(InputStream in, long size) throws IOException {
        byte[] data = new byte[(int) size];
        if (!readFully(in, data)) {
            throw new IOException("truncated archive");
        }
        skip(in, padded(size) - size);
        return data;
    }

    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buf = new byte[8192];
        long left = size;
        while (left > 0) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, left));
            if (n < 0) {
                throw new IOException("truncated archive");
            }
            out.write(buf, 0, n);
            left -= n;
        }
    }

    private static void skip(InputStream in, long n) throws IOException {
        long left = n;
        byte[] buf = new byte[BLOCK];
        while (left > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, left));
            if (r < 0) {
                throw new IOException("truncated archive");
            }
            left -= r;
        }
    }
}
