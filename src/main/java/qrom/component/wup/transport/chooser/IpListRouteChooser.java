/*
 * Asks the shared IP list manager for a proxy address suited to the environment and the current
 * connection, and wraps that selection as a route. It later reports each request's outcome on that
 * route back to the same manager.
 */
package qrom.component.wup.transport.chooser;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.iplist.IpListManager;
import qrom.component.wup.iplist.SelectedIpPortResult;
import qrom.component.wup.transport.route.RouteChooser;
import qrom.component.wup.transport.route.RouteInfo;

public class IpListRouteChooser implements RouteChooser {
    private RunEnvType env;

    public IpListRouteChooser(RunEnvType runEnvType) {
        this.env = runEnvType;
    }

    /**
     * Leaves env null, and that null is passed unchanged to selectIpPort.
     */
    public IpListRouteChooser() {
    }

    @Override
    public RouteInfo chooseRoute() {
        ConnectInfo connectInfo = ConnectInfoManager.get().getConnectInfo();
        SelectedIpPortResult result = IpListManager.getInstance().selectIpPort(this.env, EIPType.WUPPROXY, connectInfo);
        // No selection yields null rather than a fallback address.
        if (result == null) {
            return null;
        }
        return new IpListRouteInfo(result, connectInfo, this);
    }

    @Override
    public void feedback(RouteInfo routeInfo, int i) {
        // Results are only reported while connected
        if (!routeInfo.getConnectInfo().isConnected()) {
            return;
        }
        // The cast holds only for routes built by chooseRoute above; any other RouteInfo type here
        // throws ClassCastException.
        IpListManager.getInstance().reportResult(((IpListRouteInfo) routeInfo).getIpPortResult(), i);
    }
}
