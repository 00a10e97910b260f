package com.calverex.smart.plugin.tunidevicedetailmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.DispatchSubFunctionUtils;

public class TUNIDeviceDetailManager extends ThingBaseUniPlugin implements ITUNIDeviceDetailManagerSpec {

    public TUNIDeviceDetailManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void dispatchSubFunctionTouchEvent(@NonNull SubFunctionParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.id)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM, "id is empty");
            return;
        }
        DispatchSubFunctionUtils.dispatchTouchEvent(getUniContext(), params, success, fail);
    }
}
