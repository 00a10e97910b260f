package qrom.component.wup.iplist;

/**
 * One server of the IP list.
 */
public class NodeInfo {
    private final String ip;
    private final int port;

    public NodeInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
