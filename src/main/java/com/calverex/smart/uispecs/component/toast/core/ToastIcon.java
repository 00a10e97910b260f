package com.calverex.smart.uispecs.component.toast.core;

import com.calverex.smart.uispecs.R;

/**
 * The icons a toast can show above its text.
 */
public enum ToastIcon {
    RIGHT(R.drawable.uispecs_ic_toast_right),
    WRONG(R.drawable.uispecs_ic_toast_wrong);

    private final int resId;

    ToastIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
