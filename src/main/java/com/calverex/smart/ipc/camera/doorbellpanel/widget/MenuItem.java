package com.calverex.smart.ipc.camera.doorbellpanel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A call-screen button: an icon above its label. */
public class MenuItem extends TextView {

    public MenuItem(Context context) {
        super(context);
    }

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
}
