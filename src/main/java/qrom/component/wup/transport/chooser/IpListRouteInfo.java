package qrom.component.wup.transport.chooser;

import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.iplist.SelectedIpPortResult;
import qrom.component.wup.transport.route.RouteChooser;
import qrom.component.wup.transport.route.RouteInfo;
import qrom.component.wup.transport.route.ServerAddress;

/**
 * A route taken from the IP list; keeps the list's pick so that feedback reaches the list.
 */
public class IpListRouteInfo extends RouteInfo {
    private final SelectedIpPortResult ipPortResult;

    public IpListRouteInfo(SelectedIpPortResult result, ConnectInfo connectInfo, RouteChooser chooser) {
        super(connectInfo, new ServerAddress(result.getNodeInfo().getIp(), result.getNodeInfo().getPort()),
                result.getEnvType(), chooser);
        this.ipPortResult = result;
    }

    public SelectedIpPortResult getIpPortResult() {
        return ipPortResult;
    }
}
