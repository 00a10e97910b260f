/*
 * Lazily created singleton that builds every sandbox directory path for mini apps, widgets, the JS
 * framework and the downloaded packages. All paths start from baseDirPath, which is computed once
 * as the app cache directory plus "Godzilla". Mini app ids and user ids are MD5-hashed into
 * directory names. Most getters create the directory with GZLFileUtils.createFileDirs before
 * returning it and only log on failure. Some getters, noted where they are defined, only build the
 * string.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.TYPathUtils;

import java.io.File;

public class GZLSandboxMiniApp {

    private final String TAG = GZLSandboxMiniApp.class.getSimpleName();
    /**
     * volatile so that a thread outside the synchronized block never sees a partly built instance
     * during double-checked locking.
     */
    private static volatile GZLSandboxMiniApp instance;
    // 小程序根路径
    private final String baseDirPath;

    private GZLSandboxMiniApp() {

        // If the cache directory cannot be found, getAppRootCacheDirPath returns "" and the root
        // becomes the absolute path "/Godzilla/". The trailing separator lets the getters below
        // append names directly.
        baseDirPath = getAppRootCacheDirPath() +
                File.separator +
                FileConstants.MINI_APP_ROOT_DIR +
                File.separator;
        GZLLog.e("launch step", "--mini app root path: "+baseDirPath);
    }

    public static GZLSandboxMiniApp getInstance() {
        // The first check skips locking once the instance exists. The second check, made under the
        // class lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (GZLSandboxMiniApp.class) {
                if (instance == null) {
                    instance = new GZLSandboxMiniApp();
                }
            }
        }
        return instance;
    }


    /**
     * Directory name for a package version. With version "3.2.0" and random number "ab12" it
     * returns "3.2.0_ab12", and with an empty or null random number it returns just "3.2.0".
     */
    public static String getMiniAppPackageDirName(MiniAppInfo miniAppInfo) {
        String version = miniAppInfo.getVersionCode();
        String randomNum = miniAppInfo.getCheckInfoVO().getRandomNumber();
        return TextUtils.isEmpty(randomNum) ? version :
                (version + "_" + randomNum);
    }

    public static String getMiniWidgetPackageDirName(MiniAppInfo miniAppInfo) {
        String version = miniAppInfo.getVersionCode();
        // Null widget info is treated as an empty random number, so the name is then the bare
        // version code.
        String randomNum = miniAppInfo.getWidgetInfoVO()!=null?miniAppInfo.getWidgetInfoVO().getRandomNumber():"";
        return TextUtils.isEmpty(randomNum) ? version :
                (version + "_" + randomNum);
    }

    public static String getPkgDirName(String version, String randomNum) {
        return TextUtils.isEmpty(randomNum) ? version :
                (version + "_" + randomNum);
    }

    public String getAppRootCacheDirPath() {
        File dir = TYPathUtils.getCacheDirectory(GZLMiniAppUtil.getApplication(), null);
        if (dir != null) {
            return dir.getAbsolutePath();
        }
        return "";
    }

    /**
     * Passes the sandbox root to the offline sandbox utilities, which place their directories
     * under it.
     */
    public final IGZLOfflineSandboxManager getOfflineSandboxManager() {
        return GZLOfflineSandboxUtils.instance(baseDirPath);
    }

    /**
     * mini
     */
    public final String getMiniAppPacRootDir() {
        String path = baseDirPath + FileConstants.MINI_APP_PACKAGE_ROOT_DIR;
        GZLFileUtils.createFileDirs(path);
        return path;
    }

    public String getMiniAppIdRootDir(@NonNull String miniAppId) {
        // The mini app id is MD5-hashed to form the directory name. This directory is not created
        // here; callers that go on to append subdirectories create it.
        String appIdDir = getMiniAppPacRootDir() + File.separator + EncryptUtil.toMd5(miniAppId);
        return appIdDir;
    }

    public String getMiniAppResourceDir(@NonNull String miniAppId, int miniAppVersionType) {
        String versionDir = getMiniAppIdRootDir(miniAppId) + File.separator + getDirNameByType(miniAppVersionType);
        // A failed creation is only logged, and the path is returned anyway, so callers cannot
        // tell from the result whether the directory exists.
        if (!GZLFileUtils.createFileDirs(versionDir)) {
            GZLLog.e(TAG, "create dirs fail at path: " + versionDir);
        }
        return versionDir;
    }

    // 2: preview, 1: develop, 100: IDE, anything else: release resources
    private String getDirNameByType(int versionType) {
        // Any value other than 2, 1 or 100, such as 0 or -1, maps to the release Resources
        // directory.
        if (versionType == 2) {
            return FileConstants.DIR_PREVIEW_RESOURCE;
        } else if (versionType == 1) {
            return FileConstants.DIR_DEVELOP_RESOURCE;
        } else if (versionType == 100) {
            return FileConstants.DIR_IDE_RESOURCE;
        } else {
            return FileConstants.DIR_RESOURCE;
        }
    }

    private String getResourceDirWithName(@NonNull String miniAppId, int miniAppVersionType, @NonNull String name) {
        // Produces {pkgRoot}/{md5(id)}/{typeDir}/{name}. Creating it also creates the type
        // directory, which getMiniAppResourceDir has already attempted.
        String dir = getMiniAppResourceDir(miniAppId, miniAppVersionType) + File.separator + name;
        if (!GZLFileUtils.createFileDirs(dir)) {
            GZLLog.e(TAG, "create dirs fail at path: " + dir);
        }
        return dir;
    }

    public String getResourceTempDir(@NonNull String miniAppId, int miniAppVersionType) {
        return getResourceDirWithName(miniAppId, miniAppVersionType, FileConstants.DIR_TEMP);
    }

    public String getResourceVersionDir(@NonNull String miniAppId, int miniAppVersionType, String versionCode) {
        return getResourceDirWithName(miniAppId, miniAppVersionType, versionCode);
    }

    public String getResourceI18nStringJson(@NonNull String miniAppId, int miniAppVersionType, String versionCode) {
        // Only the version directory is created. The i18n subfolder and strings.json are appended
        // as text with "/" rather than File.separator, and neither is checked or created.
        return getResourceDirWithName(miniAppId, miniAppVersionType, versionCode)
                + "/i18n"+"/strings.json";
    }

    /**
     * user
     */

    public String getUserPathRoot(@NonNull String miniAppId) {
        // The user directory is keyed by the MD5 of the current uid, so each signed-in user gets a
        // separate data area per mini app.
        String id = GZLMiniAppUtil.getUid();
        if (!TextUtils.isEmpty(id)) {
            String uId = EncryptUtil.toMd5(id);
            String user = getMiniAppIdRootDir(miniAppId) + File.separator + FileConstants.DIR_USERS + File.separator + uId;
            // When the uid is empty or the directory cannot be created, the sentinel "uid_not" is
            // returned instead of a path. The Cache, Temp and Data getters then return relative
            // strings such as "uid_not/Cache".
            return GZLFileUtils.createFileDirs(user) ? user : "uid_not";
        } else {
            return "uid_not";
        }
    }

    public String getUserCachePath(@NonNull String miniAppId) {
        // Only the user root is created; the Cache subdirectory is left to the caller. The same
        // holds for the Temp and Data paths below.
        return getUserPathRoot(miniAppId) + File.separator + FileConstants.DIR_CACHE;
    }

    public String getUserTempPath(@NonNull String miniAppId) {
        return getUserPathRoot(miniAppId) + File.separator + FileConstants.DIR_TEMP;
    }

    public String getUserDataPath(@NonNull String miniAppId) {
        return getUserPathRoot(miniAppId) + File.separator + FileConstants.DIR_DATA;
    }
    /**
     * common
     */
    public String getCommonDir(@NonNull String miniAppId) {
        String dir = getMiniAppIdRootDir(miniAppId) + File.separator + FileConstants.DIR_COMMON;
        if (!GZLFileUtils.createFileDirs(dir)) {
            GZLLog.e(TAG, "create dirs fail at path: " + dir);
        }
        return dir;
    }

    public String getCommonImageDir(@NonNull String miniAppId) {
        // getCommonDir has already created the Common directory, so this step creates only the
        // Image leaf.
        String dir = getCommonDir(miniAppId) + File.separator + FileConstants.DIR_IMAGE;
        if (!GZLFileUtils.createFileDirs(dir)) {
            GZLLog.e(TAG, "create dirs fail at path: " + dir);
        }
        return dir;
    }

    /**
     * framework
     */
    public final String getMiniAppFrameworkRootDir() {
        String frameworkDir = baseDirPath + FileConstants.MINI_APP_FRAMEWORK_ROOT_DIR;
        // The creation result is ignored here, as it is in the other root getters that build on
        // baseDirPath.
        GZLFileUtils.createFileDirs(frameworkDir);
        return frameworkDir;
    }

    /**
     * mini widget
     */
    public String getMiniWidgetRootDir() {
        String frameworkDir = baseDirPath + FileConstants.MINI_WIDGET_ROOT_DIR;
        GZLFileUtils.createFileDirs(frameworkDir);
        return frameworkDir;
    }


    public String getMiniWidgetImageCacheDir() {
        // Widget cache lives directly under the widget root and is shared by all widgets, not kept
        // per mini app.
        String frameworkDir = getMiniWidgetRootDir() + File.separator + FileConstants.DIR_CACHE;
        if (!GZLFileUtils.createFileDirs(frameworkDir)) {
            GZLLog.e(TAG, "mini wisget path is create fail.");
        }
        return frameworkDir;
    }
    public String getMiniWidgetResourceRootDir(@NonNull MiniAppInfo miniAppInfo){
        int miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
        return getMiniWidgetResourceRootDir(miniAppInfo.getMiniProgramId(),miniAppVersionType);
    }

    public String getMiniWidgetResourceRootDir(@NonNull String miniAppId,int miniAppVersionType){
        // Produces {widgetRoot}/{md5(id)}/{typeDir} without creating it. getMiniWidgetResourceDir
        // appends the package name and creates the whole chain.
        String versionDir = getMiniWidgetRootDir() + File.separator + EncryptUtil.toMd5(miniAppId) + File.separator + getDirNameByType(miniAppVersionType);
        return versionDir;
    }

    public String getMiniWidgetResourceDir(@NonNull MiniAppInfo miniAppInfo) {
        String miniWidgetPackageDirName = getMiniWidgetPackageDirName(miniAppInfo);
        String versionDir = getMiniWidgetResourceRootDir(miniAppInfo) + File.separator + miniWidgetPackageDirName;
        if (!GZLFileUtils.createFileDirs(versionDir)) {
            GZLLog.e(TAG, "mini widget path is null,create fail.");
        }
        return versionDir;
    }

    public String getFrameworkTempPath() {
        String path = getMiniAppFrameworkRootDir() + File.separator + FileConstants.DIR_TEMP;
        if (!GZLFileUtils.createFileDirs(path)) {
            GZLLog.e(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    public String getFrameworkDirWithVersion(@NonNull String frameworkVersion) {
        String versionDir = getMiniAppFrameworkRootDir() + File.separator + frameworkVersion;
        if (!GZLFileUtils.createFileDirs(versionDir)) {
            GZLLog.e(TAG, "create dirs fail at path: " + versionDir);
        }
        return versionDir;
    }

    public final String getMiniAppCloudConfigDir(){
        String cloudConfigDirPath = baseDirPath +  FileConstants.MINI_APP_CLOUD_CONFIG_ROOT_DIR;
        GZLFileUtils.createFileDirs(cloudConfigDirPath);
        return cloudConfigDirPath;
    }

    public final String getPacRootDirByType(ResourceDownloadType type) {
        // No separator is added because baseDirPath already ends with one; the type's directory
        // name is appended directly.
        String path = baseDirPath + type.getDirName();
        GZLFileUtils.createFileDirs(path);
        return path;
    }

    /**
     * I18N directory under the package root of the given type: {type dir}/{md5(miniProgramId)}/Common/I18N
     */
    public String getI18nDir(ResourceDownloadType type,@NonNull String miniProgramId){
        String pacRootDirByType = getPacRootDirByType(type);
        // For miniProgramId "abc" this yields {root}{typeDir}/{md5("abc")}/Common/I18N.
        String path = pacRootDirByType+File.separator+EncryptUtil.toMd5(miniProgramId)+File.separator+FileConstants.DIR_COMMON+File.separator+FileConstants.DIR_I18N;
        if (!GZLFileUtils.createFileDirs(path)) {
            // A creation failure is reported as a language-error tracking event as well as logged,
            // and the path is still returned.
            TrackUtil.eventLangError(null,"langError:3-- create dirs fail at path: ");
            GZLLog.e(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    /**
     * I18N directory under the mini app's common directory.
     */
    public String getI18nDir(@NonNull String miniProgramId){
        String path = getCommonDir(miniProgramId)+File.separator+FileConstants.DIR_I18N;
        if (!GZLFileUtils.createFileDirs(path)) {
            TrackUtil.eventLangError(null,"langError:3-- create dirs fail at path: ");
            GZLLog.e(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    @NonNull
    public String getPkgRootDirByPkgType(ResourceDownloadType pkgType,MiniAppInfo miniAppInfo){
        String dirName = pkgType.getDirName();
        // A type with an empty directory name would place packages straight in the sandbox root,
        // so it is rejected with a RuntimeException.
        if (TextUtils.isEmpty(dirName)){
            throw new RuntimeException("unacceptable params for getPkgRootDirByPkgType pkgType: "+ pkgType);
        }
        // getInstance() is the same singleton as this, so this uses the same root as the other
        // getters. Unlike getPacRootDirByType, this method does not create any directory.
        String pkgDir = getInstance().baseDirPath
                 + dirName + File.separator + EncryptUtil.toMd5(miniAppInfo.getMiniProgramId())
                        + File.separator + getDirNameByType(GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo));
        return pkgDir;
    }
    @NonNull
    public String getPkgRootDirByPkgType(ResourceDownloadType pkgType,String miniAppId,int miniAppVersionType){
        String dirName = pkgType.getDirName();
        if (TextUtils.isEmpty(dirName)){
            throw new RuntimeException("unacceptable params for getPkgRootDirByPkgType pkgType: "+ pkgType);
        }
        String pkgDir = getInstance().baseDirPath
                + dirName + File.separator + EncryptUtil.toMd5(miniAppId)
                + File.separator + getDirNameByType(miniAppVersionType);
        return pkgDir;
    }
    public String getResourceDirByPkgType(ResourceDownloadType pkgType, @NonNull MiniAppInfo miniAppInfo,String pkgRandomCode) {
        // The random code is supplied by the caller rather than read from miniAppInfo, so the
        // folder name matches whatever package is being stored, for example "3.2.0_ab12".
        String versionCode = getPkgDirName(miniAppInfo.getVersionCode(),pkgRandomCode);

        String pkgDir = getPkgRootDirByPkgType(pkgType,miniAppInfo) + File.separator + versionCode;

        // This creates the full chain: type root, hashed id, version-type directory and package
        // folder.
        if (!GZLFileUtils.createFileDirs(pkgDir)) {
            GZLLog.e(TAG, "mini widget path is null,create fail.");
        }
        return pkgDir;
    }

}
