package com.calverex.smart.rnplugin.trcttopbar;

import android.view.View;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTTopBarSpec<T extends View> {

    void setShowBackIcon(T view, boolean show);

    void setShowRightMenu(T view, boolean show);

    void setTitle(T view, String text);
}
