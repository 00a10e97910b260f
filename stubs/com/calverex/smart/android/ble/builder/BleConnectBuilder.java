// Stand-in for the IoT cloud SDK: how to connect to one BLE device.
package com.calverex.smart.android.ble.builder;

public class BleConnectBuilder {
    /** How hard to try. */
    public enum Level { NORMAL, FORCE }

    private String devId;
    private boolean directConnect;
    private Level level = Level.NORMAL;
    private int scanTimeout = 30000;
    private int source;

    public BleConnectBuilder setDevId(String devId) { this.devId = devId; return this; }
    public BleConnectBuilder setDirectConnect(boolean directConnect) { this.directConnect = directConnect; return this; }
    public BleConnectBuilder setLevel(Level level) { this.level = level; return this; }
    public BleConnectBuilder setScanTimeout(int scanTimeout) { this.scanTimeout = scanTimeout; return this; }
    public BleConnectBuilder setSource(int source) { this.source = source; return this; }

    public String getDevId() { return devId; }
    public boolean isDirectConnect() { return directConnect; }
    public Level getLevel() { return level; }
    public int getScanTimeout() { return scanTimeout; }
    public int getSource() { return source; }
}
