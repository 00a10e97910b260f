package com.calverex.stencil.adapter;

import android.content.Context;

/**
 * The menu list of the remind and system-alarm screens: the same rows, clicks and switches as
 * {@link MenuList2Adapter}.
 */
public class MenuList3Adapter extends MenuList2Adapter {

    public MenuList3Adapter(Context context) {
        super(context);
    }
}
