package qrom.component.wup.transport;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.transport.route.RouteChooser;

/**
 * A packed WUP request with where and how to send it.
 */
public class WupRequest {
    public enum RequestType {
        NORMAL_REQUEST,
        ASYM_ENCRYPT_REQUEST
    }

    public static class Options {
        private IWorkRunner workRunner;
        private String ip;
        private int port;
        private boolean directConnect;
        private long timeoutMs = 15000;

        public IWorkRunner getWorkRunner() {
            return workRunner;
        }

        public void setWorkRunner(IWorkRunner workRunner) {
            this.workRunner = workRunner;
        }

        public void setIpPort(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }

        public boolean isDirectConnect() {
            return directConnect;
        }

        public void setDirectConnect(boolean directConnect) {
            this.directConnect = directConnect;
        }

        public long getTimeoutMs() {
            return timeoutMs;
        }

        public void setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
        }
    }

    private final UniPacket packet;
    private final RequestType requestType;
    private final Options options = new Options();
    private RunEnvType envType = RunEnvType.IDC;
    private RouteChooser routeChooser;

    public WupRequest(UniPacket packet, RequestType requestType) {
        this.packet = packet;
        this.requestType = requestType;
    }

    public UniPacket getPacket() {
        return packet;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public Options getOptions() {
        return options;
    }

    public RunEnvType getEnvType() {
        return envType;
    }

    public void setEnvType(RunEnvType envType) {
        this.envType = envType == null ? RunEnvType.IDC : envType;
    }

    public RouteChooser getRouteChooser() {
        return routeChooser;
    }

    public void setRouteChooser(RouteChooser routeChooser) {
        this.routeChooser = routeChooser;
    }
}
