/*
 * Keeps two app-wide values in preferences through PreferencesUtil: the last seen app version
 * code, used to detect an upgrade, and a cached language bucket that falls back to a string
 * resource. A single shared instance is reached through getInstance, backed by a holder class that
 * is loaded on first use.
 */
package com.calverex.smart.dynamic.string;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;

public class AppInfoHelper {

    /**
     * Preference key for the last recorded version code; it reads as 0 when unset, so a fresh
     * install counts as a version change.
     */
    private static final String VERSION_CODE = "app-version-code";

    private static final String DYNAMIC_SP ="dynamic_sharepreference";

    private static final String LANGUAGE_BUCKET ="language_bucket";

    private AppInfoHelper(){}

    public static AppInfoHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private long getVersionCode(Context context) {
        return PreferencesUtil.getLong(VERSION_CODE,0);
    }

    private void saveLastVersionCode(Context context, long versionCode){
        PreferencesUtil.set(VERSION_CODE,versionCode);
    }

    public void cacheLanguageBucket(String languageBucket){
        Context context = MicroContext.getApplication();
        if(context==null){
            return;
        }
        PreferencesUtil.set(LANGUAGE_BUCKET,languageBucket);
    }

    /**
     * Returns true when the installed versionCode is nonzero and differs from the stored one, and
     * saves it in that case, so later calls return false until the next change; e.g. stored 0 and
     * installed 12 gives true, then 12 is saved. A package lookup failure leaves false.
     */
    public boolean checkVersionChange(){
        Context context = MicroContext.getApplication();
        boolean upgrade = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long newVersionCode = packageInfo.versionCode;
            long oldVersionCode = this.getVersionCode(context);
            upgrade = (newVersionCode!=0&&(newVersionCode != oldVersionCode))?true:false;
            if (upgrade) {
                this.saveLastVersionCode(context, newVersionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return upgrade;
    }

    public String getLanguageBucket(){
        Context context = MicroContext.getApplication();
        if(context==null){
            return "";
        }
        // The cached value wins; when it is empty the languageBucket string resource of this
        // package is read, and if no such resource exists getIdentifier gives 0 and the empty
        // string is returned.
        String bucket = PreferencesUtil.getString(LANGUAGE_BUCKET, "");
        if(TextUtils.isEmpty(bucket)){
            // get bucket id  from local strings.xml
            int bucketResId = context.getResources().getIdentifier("languageBucket", "string", context.getPackageName());
            if(bucketResId>0){
                bucket = context.getResources().getString(bucketResId);
            }
        }
        return bucket;
    }

    public static final class InstanceHolder {
        private static final AppInfoHelper INSTANCE = new AppInfoHelper();

        private InstanceHolder() {}
    }
}
