package com.calverex.smart.device.info.api.custom;

import com.calverex.smart.device.info.api.bean.IThingItem;

/**
 * Handles the taps on the rows a customisation marks as custom-click.
 */
public interface CustomClickListener {
    void onCustomClick(IThingItem item);
}
