package com.calverex.smart.panel.usecase.panelmore.business;

/**
 * The settings screens' cloud requests: those of the old settings' business (device info).
 */
public class PanelMoreBusiness extends com.calverex.smart.ipc.old.panelmore.business.PanelMoreBusiness {
}
