package com.calverex.smart.panel.base.event;

/**
 * Posted on the event bus once a Zigbee remote's group was saved, so its panel configures it.
 */
public class ZigbeeConfigData {
}
