package com.calverex.stencil.base.activity;

import android.content.Context;
import android.view.View;

/**
 * Changes a screen's content view for pads (InternalActivity.getCustomPadStyleAdapter).
 */
public interface PadStyleAdapter {
    View modify(Context context, View view);
}
