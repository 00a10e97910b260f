package com.calverex.smart.panelcaller.check;

import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * The UI of the panel a step works on: the PanelBean's for a device, the group's devices' product
 * UI for a group.
 */
final class PanelUi {
    private PanelUi() {
    }

    static UiInfo of(PanelBean panelBean, Object bean) {
        if (panelBean != null) {
            return panelBean.getUiInfo();
        }
        DeviceBean device = null;
        if (bean instanceof DeviceBean) {
            device = (DeviceBean) bean;
        } else if (bean instanceof GroupBean && ((GroupBean) bean).getDeviceBeans() != null
                && !((GroupBean) bean).getDeviceBeans().isEmpty()) {
            device = ((GroupBean) bean).getDeviceBeans().get(0);
        }
        return device == null || device.getProductBean() == null ? null : device.getProductBean().getUiInfo();
    }

    static String type(PanelBean panelBean, Object bean) {
        UiInfo uiInfo = of(panelBean, bean);
        return uiInfo == null ? null : uiInfo.getType();
    }
}
