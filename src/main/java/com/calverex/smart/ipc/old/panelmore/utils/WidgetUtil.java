/*
 * Builds the night-vision choice menu as three PanelMenuBean entries, each pairing a display
 * string id with a mode id. The SET_NIGHT_MODE_* constants are the ids those entries carry, so a
 * chosen entry's id is one of these three values.
 */
package com.calverex.smart.ipc.old.panelmore.utils;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

public final class WidgetUtil {
    /**
     * 设置夜视自动
     */
    public static final int SET_NIGHT_MODE_AUTO = 0;


    /**
     * 设置夜视常亮
     */
    public static final int SET_NIGHT_MODE_OPEN = 4;


    /**
     * 设置夜视关闭
     */
    public static final int SET_NIGHT_MODE_CLOSE = 2;

    public static ArrayList<PanelMenuBean> getCameraSetNightModeMenu() {
        ArrayList<PanelMenuBean> menuBeans = new ArrayList<>();
        // stringIds and ids are parallel arrays read by the same index, e.g. index 1 pairs the
        // "on" string with SET_NIGHT_MODE_OPEN (4); both must keep the same length and order.
        int[] stringIds = {R.string.ipc_basic_night_vision_auto,
                R.string.ipc_basic_night_vision_on,
                R.string.ipc_basic_night_vision_off};
        int[] ids = {WidgetUtil.SET_NIGHT_MODE_AUTO,
                WidgetUtil.SET_NIGHT_MODE_OPEN,
                WidgetUtil.SET_NIGHT_MODE_CLOSE};
        for (int i = 0; i < stringIds.length; i++) {
            PanelMenuBean bean = new PanelMenuBean();
            bean.setId(ids[i]);
            bean.setStringId(stringIds[i]);
            menuBeans.add(bean);
        }
        return menuBeans;
    }

    private WidgetUtil() {
    }

}
