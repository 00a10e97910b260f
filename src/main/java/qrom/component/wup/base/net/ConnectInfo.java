package qrom.component.wup.base.net;

/**
 * The network the device is on when a route is chosen.
 */
public class ConnectInfo {
    private final boolean connected;
    private final boolean wifi;
    private final String bssid;

    public ConnectInfo(boolean connected, boolean wifi, String bssid) {
        this.connected = connected;
        this.wifi = wifi;
        this.bssid = bssid;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isWifi() {
        return wifi;
    }

    public String getBssid() {
        return bssid;
    }

    @Override
    public String toString() {
        return "ConnectInfo[connected=" + connected + ", wifi=" + wifi + ", bssid=" + bssid + "]";
    }
}
