package com.calverex.smart.panel.download;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a panel's i18n file.
 */
final class FileUtil {

    private FileUtil() {
    }

    /** True when the i18n JSON file holds a non-empty entry for the language. */
    static boolean isLangJsonRegionExists(String filePath, String language) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(language) || !new File(filePath).exists()) {
            return false;
        }
        try {
            String str = new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
            JSONObject json = JSON.parseObject(str);
            return json != null && json.getJSONObject(language) != null && !json.getJSONObject(language).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
