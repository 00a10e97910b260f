package com.calverex.smart.panel.base.event;

/**
 * Posted on the SDK event bus when devices joined through a gateway (the lightning bind page);
 * the gateway's panel reloads its sub-devices.
 */
public class RouteGatewayDevicesChangeEventModel {
}
