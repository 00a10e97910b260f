/*
 * Exposes a long and a short phone vibration to the plugin channel. Both run directly on the
 * calling thread with the plugin's context: vibrateLong vibrates for 400 ms with no type, and
 * vibrateShort vibrates for 30 ms with the caller's type. A missing context yields
 * CONTEXT_IS_INVALID on the failure callback.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.TUNIVibrateBean;
import com.calverex.smart.plugin.tuniphonevibratemanager.utils.ThingPhoneVibrateUtils;

/**
 * @desc:  手机震动能力
 */
public class TUNIPhoneVibrateManager extends ThingBaseUniPlugin implements ITUNIPhoneVibrateManagerSpec {

    public TUNIPhoneVibrateManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @WorkerThread
    @Override
    public void vibrateLong(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (getContext() != null) {
            // No type is passed, so the vibration uses the plain duration call rather than an
            // amplitude.
            ThingPhoneVibrateUtils.vibrate(getContext(), 400);
            TUNIResultUtil.success(success);
        }else {
            TUNIResultUtil.error(failure, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    @WorkerThread
    @Override
    public void vibrateShort(TUNIVibrateBean value, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (getContext() != null) {
            // For example, type "medium" becomes a 30 ms one-shot at amplitude 192, while a null
            // or empty type falls back to a plain 30 ms vibration.
            ThingPhoneVibrateUtils.vibrate(getContext(), value.type, 30);
            TUNIResultUtil.success(success);
        }else {
            TUNIResultUtil.error(failure, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }
}
