package com.calverex.smart.activator.scan.qrcode.constants;

/**
 * Scanner constants: the address the app's own printed codes start with (read as the app's
 * scheme) and the cloud's action name of a link-bound device.
 */
public final class ScanConstant {
    public static final String SOURCE_URL = "https://smartapp.calverex.local/";

    public static final String DEVICE_NET_CONN_BIND_LINK = "device_net_conn_bind_link";

    private ScanConstant() {
    }
}
