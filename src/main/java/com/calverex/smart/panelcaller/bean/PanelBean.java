package com.calverex.smart.panelcaller.bean;

import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * The device whose panel is asked for, with the panel UI the caller chose (if any): the chosen UI
 * takes the place of the product's own.
 */
public class PanelBean {
    private final DeviceBean deviceBean;
    private final PanelUiBean panelUiBean;
    private UiInfo uiInfo;
    private String pid;

    public PanelBean(DeviceBean deviceBean, PanelUiBean panelUiBean) {
        this.deviceBean = deviceBean;
        this.panelUiBean = panelUiBean;
        if (panelUiBean != null) {
            uiInfo = panelUiBean.getUiInfo();
            pid = panelUiBean.getPid();
        }
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    /** True when the caller chose a UI of its own. */
    public boolean isExtraPanelUi() {
        return panelUiBean != null && panelUiBean.getUiInfo() != null;
    }

    /** True when the caller's UI is incomplete: a chosen UI without a product id or the other way round. */
    public boolean deformPanelUiParams() {
        return panelUiBean != null && (panelUiBean.getUiInfo() == null) != TextUtils.isEmpty(panelUiBean.getPid());
    }

    public UiInfo getUiInfo() {
        if (uiInfo != null) {
            return uiInfo;
        }
        return deviceBean.getProductBean() == null ? null : deviceBean.getProductBean().getUiInfo();
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public String getPid() {
        return TextUtils.isEmpty(pid) ? deviceBean.getProductId() : pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPidVer() {
        if (panelUiBean != null && !TextUtils.isEmpty(panelUiBean.getPidVer())) {
            return panelUiBean.getPidVer();
        }
        return deviceBean.getProductVer();
    }

    public long getI18nTime() {
        return isExtraPanelUi() ? panelUiBean.getI18nTime() : deviceBean.getI18nTime();
    }
}
