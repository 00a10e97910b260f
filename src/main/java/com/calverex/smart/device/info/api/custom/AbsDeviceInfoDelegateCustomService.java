package com.calverex.smart.device.info.api.custom;

import android.content.Context;
import android.view.View;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

/**
 * Adds the delegates that draw the custom rows of the device information page.
 */
public abstract class AbsDeviceInfoDelegateCustomService extends MicroService {
    public abstract List<AdapterDelegate<List<IThingItem>>> addDeviceInfoDelegate(Context context, View.OnClickListener listener);
}
