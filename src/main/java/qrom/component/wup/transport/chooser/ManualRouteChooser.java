/*
 * Returns a route to the host and port fixed at construction on every call, tagged with the given
 * environment and the connection info current at that moment.
 */
package qrom.component.wup.transport.chooser;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.transport.route.RouteChooser;
import qrom.component.wup.transport.route.RouteInfo;
import qrom.component.wup.transport.route.ServerAddress;

public class ManualRouteChooser implements RouteChooser {
    private final RunEnvType env;
    private final String host;
    private final int port;

    public ManualRouteChooser(RunEnvType runEnvType, String host, int port) {
        this.env = runEnvType;
        this.host = host;
        this.port = port;
    }

    @Override
    public RouteInfo chooseRoute() {
        QRomLog.v("ManualHttpRouteChooser", "selectRouteInfo...");
        // A new RouteInfo is built on each call, so each carries whatever connection info is
        // current; host and port are not checked here.
        return new RouteInfo(ConnectInfoManager.get().getConnectInfo(), new ServerAddress(this.host, this.port), this.env, this);
    }

    @Override
    public void feedback(RouteInfo routeInfo, int i) {
    }
}
