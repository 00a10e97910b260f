package com.calverex.smart.trctpanelmanager.inject.api;

/**
 * What the business layer injects into the RN panel manager.
 */
public interface ITRCTPanelManagerInject {
}
