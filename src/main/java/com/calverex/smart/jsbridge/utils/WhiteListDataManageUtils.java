/*
 * Stores allow-list data as one fastjson string in SharedPreferences and checks URLs against it.
 * getCurrentWhiteListData parses the stored string on every call, and isBelongToAllowList passes
 * the URL's host plus that data to UrlMatchUtils.match, requiring both values of the returned pair
 * to be true. The preferences helper is created on the first read or write.
 */
package com.calverex.smart.jsbridge.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.sdk.ThingSdk;

public class WhiteListDataManageUtils {

    private static String STORAGE_FILE = "iobWhiteListFille";
    private static String STORAGE_DATA = "iobWhiteListData";

    private static SharedPreferencesUtil sSpUtil;

    @NonNull
    public static WhiteListData getCurrentWhiteListData() {
        // This default object is returned when nothing is stored or when any step below throws.
        WhiteListData whiteListData = new WhiteListData();
        try {
            maybeInitSpUtil();
            String data = sSpUtil.getStringValue(STORAGE_DATA, "");
            if (!TextUtils.isEmpty(data)){
                whiteListData = JSON.parseObject(data, WhiteListData.class);
            }
        } catch (Exception ignored) {

        }
        return whiteListData;
    }


    public static boolean isBelongToAllowList(@NonNull String url){
       try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // The whole stored list is re-read and re-parsed for every URL checked.
            Pair<Boolean, Boolean> resultPair = UrlMatchUtils.match(
                    WhiteListDataManageUtils.getCurrentWhiteListData(),
                    host);
            // Any exception, including unboxing a null Boolean from the pair, ends in the catch
            // and yields false.
            return resultPair.first && resultPair.second;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    private static void maybeInitSpUtil() {
        if (sSpUtil == null) {
            sSpUtil = new SharedPreferencesUtil(ThingSdk.getApplication(), STORAGE_FILE);
        }
    }

    public static void updateWhiteListData(@NonNull WhiteListData whiteListData) {
        try {
            if (sSpUtil == null) {
                maybeInitSpUtil();
            }
            String json = JSON.toJSONString(whiteListData);
            // Overwrites the previous list as a whole rather than merging with it.
            sSpUtil.putStringValue(STORAGE_DATA, json);
        } catch (Exception ignored) {
        }
    }
}
