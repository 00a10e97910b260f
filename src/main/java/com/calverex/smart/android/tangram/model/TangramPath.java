/*
 * Pairs a ConfigPath with an app version and a config version. These are either split out of a
 * full source string, or given directly, in which case the source string is built from them. Both
 * versions are also kept as arrays of dot-separated integers. choiseNewOne compares these arrays
 * to pick the newer of two entries, app version first and config version only on a tie.
 */
package com.calverex.smart.android.tangram.model;

import android.text.TextUtils;

import com.calverex.smart.android.tangram.utils.Preconditions;

public class TangramPath {
    private static final String DOT = "\\.";
    private ConfigPath path;
    private String pathSource;
    private String appVersion;
    private String version;
    private String appId;
    private int[] appVersionCodes;
    private int[] versionCodes;

    public TangramPath(ConfigPath path, String appId, String pathSource) {
        this.path = path;
        this.appId = appId;
        this.pathSource = pathSource;
        parse(pathSource);
    }

    /**
     * Builds the source string that the other constructor parses; path "ns:g:n", app version "1.2"
     * and version "3" give "ns:g:n:1.2:3".
     */
    public TangramPath(ConfigPath path, String appId, String appVersion, String version) {
        this.path = path;
        this.appId = appId;
        this.appVersion = appVersion;
        this.version = version;
        this.appVersionCodes = parseVersion(appVersion);
        this.versionCodes = parseVersion(version);
        StringBuilder builder = new StringBuilder(path.getPath());
        builder.append(ConfigPath.PATH_SEPARATOR)
                .append(appVersion)
        .append(ConfigPath.PATH_SEPARATOR)
        .append(version);
        pathSource = builder.toString();
    }

    /**
     * Compares element by element and stops at the first difference. When the common prefix is
     * equal, the longer array is larger. Example: [1,2] vs [1,10] gives -1 at the second element,
     * and [1,2] vs [1,2,0] also gives -1.
     */
    private int compare(int[] a, int[] b) {
        int result = 0;
        int len = Math.min(a.length, b.length);
        for (int i = 0; i<len; i++) {
            int interval = a[i]-b[i];
            if (interval > 0) {
                result = 1;
                break;
            }
            if (interval < 0) {
                result = -1;
                break;
            }
        }

        if (result == 0 && a.length != b.length) {
            if (a.length> b.length) {
                result = 1;
            }
            else {
                result = -1;
            }
        }

        return result;
    }

    private void parse(String pathSrc) {
        // The source must be longer than the path string. The text after that many characters,
        // minus one leading separator, must hold at least two non-empty parts. Example: path
        // "ns:g:n" and source "ns:g:n:1.2:3" leave "1.2:3", giving app version "1.2" and version
        // "3".
        Preconditions.checkArgument(path.getPath().length()<pathSrc.length());
        String cfgNameAfter = pathSrc.substring(path.getPath().length());
        if (cfgNameAfter.startsWith(ConfigPath.PATH_SEPARATOR)) {
            cfgNameAfter = cfgNameAfter.substring(1);
        }

        String[] cfgItems = cfgNameAfter.split(ConfigPath.PATH_SEPARATOR);
        Preconditions.checkArgument(cfgItems.length>= 2
                && !TextUtils.isEmpty(cfgItems[0]) && !TextUtils.isEmpty(cfgItems[1]), "config need version info");
        appVersion = cfgItems[0];
        version = cfgItems[1];
        appVersionCodes = parseVersion(appVersion);
        versionCodes = parseVersion(version);
    }

    /**
     * An empty or null version gives an empty array, which compares lower than any non-empty one.
     * Every segment must parse as an int; "1.10.0" gives [1, 10, 0].
     */
    private int[] parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return new int[0];
        }
        String[] appVersions = version.split(DOT);
        int[] appVersionCodes = new int[appVersions.length];
        for (int i=0;i<appVersions.length;i++) {
            appVersionCodes[i] = Integer.parseInt(appVersions[i]);
        }

        return appVersionCodes;
    }

    /**
     * Returns this when both versions are equal. Example: this at app 1.2 version 3 and item at
     * app 1.2 version 5 tie on the app version, so item wins on the config version.
     */
    public TangramPath choiseNewOne(TangramPath item) {
        TangramPath result = this;
        int compareAppVersion = compare(appVersionCodes, item.appVersionCodes);
        if (compareAppVersion>0) {
            result = this;
        } else if (compareAppVersion<0) {
            result = item;
        } else {
            int compare = compare(versionCodes, item.versionCodes);
            if (compare > 0) {
                result = this;
            }
            else if (compare < 0) {
                result = item;
            }
        }

        return result;
    }

    /**
     * @return appid
     */
    @Deprecated
    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public ConfigPath getPath() {
        return path;
    }

    /**
     * 配置坐标　namespace:group:name:appVersion:version
     * @return 配置坐标
     */
    public String getPathSource() {
        return pathSource;
    }

    public String getVersion() {
        return version;
    }
}
