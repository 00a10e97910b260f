package qrom.component.wup.transport.route;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;

/**
 * A chosen server with the network and environment it was chosen under, and the chooser to give
 * feedback to.
 */
public class RouteInfo {
    private final ConnectInfo connectInfo;
    private final ServerAddress serverAddress;
    private final RunEnvType envType;
    private final RouteChooser routeChooser;

    public RouteInfo(ConnectInfo connectInfo, ServerAddress serverAddress, RunEnvType envType, RouteChooser routeChooser) {
        this.connectInfo = connectInfo;
        this.serverAddress = serverAddress;
        this.envType = envType;
        this.routeChooser = routeChooser;
    }

    public ConnectInfo getConnectInfo() {
        return connectInfo;
    }

    public ServerAddress getServerAddress() {
        return serverAddress;
    }

    public RunEnvType getEnvType() {
        return envType;
    }

    public RouteChooser getRouteChooser() {
        return routeChooser;
    }

    @Override
    public String toString() {
        return "RouteInfo[" + serverAddress + ", env=" + envType + "]";
    }
}
