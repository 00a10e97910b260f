/*
 * Maps a short resource path to a file path inside the installed package directory of a running
 * mini app. Null is returned when the path is empty, when no instance with a version is found, or
 * when the result would fall outside that directory. The containment check compares canonical
 * paths, so '..' segments and links are resolved before testing.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.File;
import java.io.IOException;

/**
 * @brief description：小程序资源服务接口
 *
 */
@ThingService(value = "com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService")
public class MiniAppResourceServiceImpl extends AbsMiniAppResourceService {
    @Override
    @Nullable
    public String getMiniAppLocalResourcePath(@NonNull String miniAppId, @Nullable String extraId, @Nullable String shortPath) {
        if (TextUtils.isEmpty(shortPath)) {
            GZLLog.e("MiniAppResourceServiceImpl", "shortPath is null");
            return null;
        }
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
        String localPath;
        // An instance without a version is treated like a missing one.
        if (miniApp == null || TextUtils.isEmpty(miniApp.getMiniAppVersion())) {
            GZLLog.e("MiniAppResourceServiceImpl", "miniApp obj is null + " + miniApp + ". or miniAppVersion is null.");
            return null;
        }
        String separator = File.separator;
        // A leading separator is added so 'img/a.png' becomes packageDir + '/img/a.png' rather
        // than being glued onto the directory name.
        if (!shortPath.startsWith(separator)) {
            shortPath = separator + shortPath;
        }
        String packageDir = GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp.getMiniAppInfo());
        localPath = packageDir + shortPath;
        // Rejects escapes such as '../other/x', whose canonical form lies outside the package
        // directory; the path returned is the plain concatenation, not its canonical form.
        if (!isInsideDir(packageDir, localPath)) {
            GZLLog.e("MiniAppResourceServiceImpl", "shortPath is out of package dir");
            return null;
        }
        return localPath;
    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling like '/pkg/app2' from passing as inside
            // '/pkg/app'; the directory itself also counts as inside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
