/*
 * Decides whether a product's translation resources must be fetched and, when they must, starts
 * the fetch and reports the outcome to the caller's listener. needUpdateI18n checks the local i18n
 * file and a per-language flag kept in secure preferences. load relies on it, keeps the update
 * model so destroy can release it, and after a successful fetch writes that flag. The two-argument
 * overloads pass an empty product version.
 */
package com.calverex.smart.panel.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.global.model.I18nUpdateModel;
import com.calverex.stencil.utils.ThingRCTFileUtil;

public class I18NLoadManager {

    /**
     * Prefix of the preference key: product key and timestamp are appended, the result is
     * MD5-hashed as Base64, and then the current app language is appended, so each language gets
     * its own flag.
     */
    private static final String I18N_DOWNLOADED_ONCE = "i18n_downloaded_";

    private I18nUpdateModel mI18nUpdateModel;

    private boolean isLoaded;

    /**
     * 是否存在国际化多语言文件
     */
    public static boolean existI18nRegions(@NonNull DeviceBean deviceBean) {
        return existI18nRegions(deviceBean.getProductId(), deviceBean.getProductVer(), deviceBean.getI18nTime());
    }

    public static boolean existI18nRegions(String productId, long i18nTime) {
        return existI18nRegions(productId, "", i18nTime);
    }

    public static boolean existI18nRegions(String productId, String productVer, long i18nTime) {
        return FileUtil.isLangJsonRegionExists(
            ThingRCTFileUtil.getI18nFileName(productId, productVer, i18nTime), ThingUtil.getLang(MicroContext.getApplication()));
    }

    // 保存本地区域的存在状态
    public static void getLangExistStatus(DeviceBean deviceBean, boolean status) {
        setLangExistStatus(deviceBean.getProductId(), deviceBean.getProductVer(), deviceBean.getI18nTime(), status);
    }

    public static void getLangExistStatus(String productId, long i18nTime, boolean status) {
        setLangExistStatus(productId, "", i18nTime, status);
    }

    /**
     * Reads the flag; the key must be built exactly as in setLangExistStatus or the stored value
     * is never found.
     */
    private static boolean getLangExistStatus(String productId, String productVer, long i18nTime) {
        return ThingSecurityPreferenceGlobalUtil.getBoolean(
            MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + ThingRCTFileUtil.getProductKey(productId, productVer) + i18nTime)
                + ThingUtil.getLang(MicroContext.getApplication()));
    }

    public static void setLangExistStatus(String productId, String productVer, long i18nTime, boolean status) {
        ThingSecurityPreferenceGlobalUtil.set(
            MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + ThingRCTFileUtil.getProductKey(productId, productVer) + i18nTime)
                + ThingUtil.getLang(MicroContext.getApplication()), status);
    }

    public boolean needUpdateI18n(DeviceBean deviceBean) {
        return needUpdateI18n(deviceBean.getProductId(), deviceBean.getProductVer(), deviceBean.getI18nTime());
    }

    public boolean needUpdateI18n(String productId, long i18Time) {
        return needUpdateI18n(productId, "", i18Time);
    }

    /**
     * An empty productId or a timestamp of zero or less means no update, while a missing file for
     * this version and timestamp always means one is needed.
     */
    public boolean needUpdateI18n(String productId, String productVer,long i18Time) {
        if (TextUtils.isEmpty(productId)) {
            RNLog.e("I18NLoadManager", "-- ProductId is Null!! : " + productId);
            return false;
        }
        if (i18Time <= 0) {
            return false;
        }

        if (!ThingRCTFileUtil.isI18nExists(productId, productVer, i18Time)) {
            // 如果没有i18n文件需要进行更新
            return true;
        }

        // The flag branch covers a file that exists but has no region for the current language,
        // which would otherwise trigger a new fetch every time.
        if (existI18nRegions(productId, productVer, i18Time) || getLangExistStatus(productId, productVer, i18Time)) {
            // 如果文件存在对应语言的i18n资源或者对应语言的已下载标记存在，不需要进行更新
            return false;
        }

        return true;
    }

    /**
     * Creates a new model on each call and asks it to update from the server for this product
     * version and timestamp.
     */
    public static I18nUpdateModel updateI18n(String productId, String productVer, long i18Time) {
        I18nUpdateModel model = new I18nUpdateModel();
        model.updateI18nFromServer(productId, productVer, i18Time);
        return model;
    }

    /**
     * Releases only the model kept by the most recent load that needed a fetch, and does nothing
     * when no fetch happened.
     */
    public void destroy() {
        if (mI18nUpdateModel != null) {
            mI18nUpdateModel.onDestroy();
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public void load(String pid, String pidVer, long i18nTimestamp, I18nUpdateModel.I18nUpdateListener updateListener) {
        if (needUpdateI18n(pid, pidVer, i18nTimestamp)) {
            // 需要更新
            mI18nUpdateModel = updateI18n(pid, pidVer, i18nTimestamp);
            mI18nUpdateModel.setListener(new I18nUpdateModel.I18nUpdateListener() {
                @Override
                public void onSuccess() {
                    // The flag is set to true when the fetched file still lacks the current
                    // language, e.g. no French region, so later needUpdateI18n calls return false
                    // instead of fetching again.
                    setLangExistStatus(pid, pidVer,i18nTimestamp, !existI18nRegions(pid, pidVer, i18nTimestamp));
                    if (updateListener != null) {
                        updateListener.onSuccess();
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    if (updateListener != null) {
                        // Failures always reach the caller as code "10001", with the original code
                        // in the message, e.g. msg "timeout" and code "500" become "timeout(500)".
                        updateListener.onFailure("10001", msg + "(" + code + ")");
                    }
                }
            });
        } else {
            // 不需要更新
            if (updateListener != null) {
                // When no fetch is needed, success is reported at once, before load returns, and
                // mI18nUpdateModel is left unchanged.
                updateListener.onSuccess();
            }
        }
    }
}
