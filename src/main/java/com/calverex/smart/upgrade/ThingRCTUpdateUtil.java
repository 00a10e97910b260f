package com.calverex.smart.upgrade;

import android.content.Context;

import com.calverex.smart.utils.ToastUtil;

/**
 * Tells the user that a panel needs a newer app than this one (its UI type or version is not
 * supported here).
 */
public final class ThingRCTUpdateUtil {

    private static ThingRCTUpdateUtil sInstance;
    private final Context mContext;

    private ThingRCTUpdateUtil(Context context) {
        mContext = context;
    }

    public static synchronized ThingRCTUpdateUtil getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new ThingRCTUpdateUtil(context);
        }
        return sInstance;
    }

    public void check() {
        ToastUtil.shortToast(mContext, R.string.update_recommend_message);
    }
}
