package com.calverex.smart.device.info.api.custom;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.info.api.bean.IThingItem;

import java.util.List;

/**
 * A customisation of the device information page, found in the service registry: rows to hide,
 * to handle or draw itself, to replace the list with, or to add.
 */
public abstract class AbsDeviceInfoCustomService extends MicroService {
    /** Targets of the rows to hide. */
    public abstract List<String> hiddenItems();

    /** Targets of the rows whose taps go to {@link #obtainCustomClickListener()}. */
    public abstract List<String> customClick();

    /** Targets of the rows a custom delegate draws. */
    public abstract List<String> customUI();

    /** A non-empty list replaces the page's rows. */
    public abstract List<IThingItem> replaceDeviceInfo();

    /** Rows added after the page's rows. */
    public abstract List<IThingItem> addDeviceInfoList();

    public abstract CustomClickListener obtainCustomClickListener();
}
