package com.calverex.smart.rnplugin.trcttopbar;


/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTTopBarSpec {

    void setShowBackIcon(Toolbar view, boolean show);

    void setShowRightMenu(Toolbar view, boolean show);

    void setTitle(Toolbar view, String text);
}
