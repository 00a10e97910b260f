package com.calverex.smart.plugin.tunibluetoothmanager.bean;

public class MeshProxyOrRelayStateParams {
}
