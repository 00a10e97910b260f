package com.calverex.smart.trctpanelmanager.inject.api;

/**
 * Holds the panel manager inject; null until the business layer gives one.
 */
public class TRCTPanelManagerInjectManager {
    private static final TRCTPanelManagerInjectManager INSTANCE = new TRCTPanelManagerInjectManager();

    private ITRCTPanelManagerInject managerInject;

    public static TRCTPanelManagerInjectManager getInstance() {
        return INSTANCE;
    }

    public ITRCTPanelManagerInject managerInject() {
        return managerInject;
    }
}
