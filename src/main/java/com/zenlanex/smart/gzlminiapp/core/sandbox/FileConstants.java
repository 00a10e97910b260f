/*
 * Shared names for the mini-app sandbox: URI prefixes that mark sandboxed files, and directory
 * names that the sandbox path builders join under the root directory.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox;

public class FileConstants {
    /**
     * Common prefix of the user, temp and store URI flags below, each of which adds one path
     * segment after it.
     */
    public static final String GZL_FILE_FLAG = "thingfile://";
    public static final String GZL_FILE_FLAG_USER = "thingfile://usr";
    public static final String GZL_FILE_FLAG_TEMP = "thingfile://tmp";
    public static final String GZL_FILE_FLAG_CACHE = "thingfile://store";

    /**
     * Top-level directory placed directly under the app cache directory; the framework, widget,
     * package, offline, functional and cloud-config roots sit inside it.
     */
    public static final String MINI_APP_ROOT_DIR = "Godzilla";
    public static final String MINI_APP_FRAMEWORK_ROOT_DIR = "JSSdk";
    public static final String MINI_WIDGET_ROOT_DIR = "MiniWidget";
    public static final String MINI_APP_PACKAGE_ROOT_DIR = "MiniApp";
    public static final String MINI_APP_OFFLINE_ROOT_DIR = "MiniOffline";
    public static final String MINI_APP_FUNCTIONAL_PKG_ROOT_DIR = "MiniFunctional";
    public static final String MINI_APP_CLOUD_CONFIG_ROOT_DIR = "CodeConfig";
    public static final String MINI_APP_HOST = "sandbox-host.example";
    /**
     * Built once when the class initializes, by putting the https scheme in front of
     * MINI_APP_HOST.
     */
    public static String MINI_APP_SCHEME_HOST = String.format("https://%s", MINI_APP_HOST);
    /**
     * Directory names used as leaf segments under a mini app's or framework's root, for example
     * {root}/Users/{md5(uid)}/Cache or {root}/Common/I18N.
     */
    public static final String DIR_USERS = "Users";
    public static final String DIR_CACHE = "Cache";
    public static final String DIR_DATA = "Data";
    public static final String DIR_TEMP = "Temp";
    public static final String DIR_PREVIEW_RESOURCE = "Preview"; //预览目录
    public static final String DIR_IDE_RESOURCE = "IDE";  //IDE 开发模式运行时的目录
    public static final String DIR_DEVELOP_RESOURCE = "Develop"; //本地开发目录
    public static final String DIR_RESOURCE = "Resources";
    public static final String DIR_IMAGE =  "Image";
    public static final String DIR_COMMON =  "Common";
    public static final String DIR_I18N =  "I18N";
}
