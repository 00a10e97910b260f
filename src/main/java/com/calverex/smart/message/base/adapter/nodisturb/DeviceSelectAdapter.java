package com.calverex.smart.message.base.adapter.nodisturb;

/**
 * Declared by the device choice screen of a do-not-disturb period, which lists its devices with
 * NodisturbDeviceAdapter or NodisturbDeviceNoFamilyAdapter and uses no member of this one.
 */
public class DeviceSelectAdapter {
}
