package com.calverex.smart.panel.react_native.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.android.common.utils.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of downloaded panel packs: the ui key's parts, the pack's MD5 check and unpacking.
 */
public final class PanelFileUtil {

    private PanelFileUtil() {
    }

    /** "uiId_version" as (uiId, version); a key without "_" has no version. */
    public static Pair<String, String> getUiInfos(String ui) {
        if (TextUtils.isEmpty(ui)) {
            return new Pair<>(null, null);
        }
        String[] uis = ui.split("_");
        return new Pair<>(uis[0], uis.length > 1 ? uis[1] : null);
    }

    /** True when the file's MD5 (hex, any case) is the given one. */
    public static boolean isMD5Match(File file, String md5) {
        if (file == null || !file.isFile() || TextUtils.isEmpty(md5)) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString().equalsIgnoreCase(md5) || md5.equals(MD5Util.md5AsBase64(file));
        } catch (Exception e) {
            return false;
        }
    }

    /** Unpacks the zip into destDir and deletes the zip; false if anything fails. */
    public static boolean unZipAndDeleteSrcFile(String zipPath, String destDir) {
        File dest = new File(destDir);
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            String root = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zin.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return new File(zipPath).delete();
    }
}
