package com.calverex.smart.uispecs.component.toolbar;

import com.calverex.smart.uispecs.R;

/**
 * The toolbar's stock icons.
 */
public enum ToolbarIcon {
    BACK(R.drawable.uispecs_ic_toolbar_back),
    BACK_WHITE(R.drawable.uispecs_ic_toolbar_back_white),
    CLOSE(R.drawable.uispecs_ic_toolbar_close),
    ADD_PRIMARY_COLOR(R.drawable.uispecs_ic_toolbar_add);

    private final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
