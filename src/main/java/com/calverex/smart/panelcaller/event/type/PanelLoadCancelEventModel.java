package com.calverex.smart.panelcaller.event.type;

/**
 * The running panel request is cancelled (the loading screen closes).
 */
public class PanelLoadCancelEventModel {
}
