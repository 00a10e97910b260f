package com.calverex.stencil.utils;

import com.calverex.smart.api.MicroContext;

import java.io.File;

/**
 * Where React Native panel files live in the app's files folder: the unpacked panel bundles (one
 * folder per ui id, version and RN version) and the panels' i18n files.
 */
public final class ThingRCTFileUtil {

    private static final String RN_UI_DIR = "rn_ui";
    private static final String I18N_DIR = "rn_i18n";
    private static final String JS_BUNDLE_NAME = "main.jsbundle";

    private ThingRCTFileUtil() {
    }

    public static String RNUIStoragePath() {
        return new File(MicroContext.getApplication().getFilesDir(), RN_UI_DIR).getAbsolutePath();
    }

    public static String RNUIStoragePath(String sub) {
        return RNUIStoragePath() + File.separator + sub;
    }

    /** The JS bundle file inside an unpacked panel folder. */
    public static String RNUIStartPath(String dir) {
        return dir + File.separator + JS_BUNDLE_NAME;
    }

    public static String generateRNFileDirName(String uiId, String uiVersion, String appRnVersion) {
        String name = uiId + "_" + uiVersion;
        if (appRnVersion != null && !appRnVersion.isEmpty()) {
            name = name + "_" + appRnVersion;
        }
        return name;
    }

    public static String getProductKey(String productId, String productVer) {
        return productId + "_" + productVer;
    }

    public static String getI18nPath(String productId, String productVer) {
        return new File(new File(MicroContext.getApplication().getFilesDir(), I18N_DIR),
                getProductKey(productId, productVer)).getAbsolutePath();
    }

    public static String getI18nFileName(String productId, String productVer, long i18nTime) {
        return getI18nPath(productId, productVer) + File.separator + i18nTime + ".json";
    }

    public static boolean isI18nExists(String productId, String productVer, long i18nTime) {
        return new File(getI18nFileName(productId, productVer, i18nTime)).exists();
    }
}
