/*
 * Exposes reading the screen brightness, setting it, and turning keep-screen-on on or off to the
 * plugin channel. Each method checks that the host activity is present, then posts the window
 * change to the UI thread through ThingPhoneScreenUtils. Success is reported from inside that
 * posted task, so the caller hears back only after the attributes were read or applied. Without an
 * activity, the failure callback gets ACTIVITY_IS_INVALID at once on the calling thread.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.ScreenBean;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.SetKeepScreenOnParam;
import com.calverex.smart.plugin.tuniphonescreenmanager.utils.ThingPhoneScreenUtils;

/**
 * @desc: PhoneScreenManager
 */
public class TUNIPhoneScreenManager extends ThingBaseUniPlugin implements ITUNIPhoneScreenManagerSpec {

    public TUNIPhoneScreenManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @WorkerThread
    @Override
    public void getScreenBrightness(final ITUNIChannelCallback<ThingPluginResult<ScreenBean>> success,
                                    ITUNIChannelCallback<ThingPluginResult> failure) {
        // The activity is checked once here; the posted task fetches it again when it later runs
        // on the UI thread.
        if (getActivity() != null) {

            // Window attributes belong to the UI thread, so the read is posted there even though
            // this method runs on a worker thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    float brightness = ThingPhoneScreenUtils.getScreenBrightness(getUniContext().getActivity());
                    ScreenBean screenBean = new ScreenBean();
                    // A value of -1.0 means the window follows the system brightness; a value in
                    // [0.0, 1.0] is a per-window override set through setScreenBrightness.
                    screenBean.value = brightness;
                    TUNIResultUtil.success(success, screenBean);
                }
            });
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.ACTIVITY_IS_INVALID);
        }

    }

    @WorkerThread
    @Override
    public void setKeepScreenOn(final SetKeepScreenOnParam value, final ITUNIChannelCallback<ThingPluginResult> success,
                                ITUNIChannelCallback<ThingPluginResult> failure) {
        if (getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // true adds FLAG_KEEP_SCREEN_ON to the window and false clears it; other
                    // window flags are left untouched either way.
                    if (value.keepScreenOn) {
                        ThingPhoneScreenUtils.setScreenKeepLight(getUniContext().getActivity());
                    } else {
                        ThingPhoneScreenUtils.offScreenKeepLight(getUniContext().getActivity());
                    }
                    TUNIResultUtil.success(success);
                }
            });
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.ACTIVITY_IS_INVALID);
        }

    }

    @WorkerThread
    @Override
    public void setScreenBrightness(final ScreenBean value, final ITUNIChannelCallback<ThingPluginResult> success,
                                    ITUNIChannelCallback<ThingPluginResult> failure) {
        if (getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // value.value is passed through unchecked; the utility documents [0.0, 1.0] as
                    // its range.
                    ThingPhoneScreenUtils.setScreenBrightness(getActivity(), value.value);
                    TUNIResultUtil.success(success);
                }
            });
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.ACTIVITY_IS_INVALID);
        }

    }
}
