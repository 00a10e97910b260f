package com.calverex.smart.drawable.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a StateListDrawable from a normal, a pressed and a selected drawable. Pressed and
 * selected are matched before the normal one.
 */
public class StateListDrawableBuilder {
    private Drawable normal;
    private Drawable pressed;
    private Drawable selected;

    public StateListDrawableBuilder normal(Drawable drawable) {
        this.normal = drawable;
        return this;
    }

    public StateListDrawableBuilder pressed(Drawable drawable) {
        this.pressed = drawable;
        return this;
    }

    public StateListDrawableBuilder selected(Drawable drawable) {
        this.selected = drawable;
        return this;
    }

    public StateListDrawable build() {
        StateListDrawable drawable = new StateListDrawable();
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            drawable.addState(new int[]{}, normal);
        }
        return drawable;
    }
}
