/*
 * Turns a host:port string from an injected transport router into a route. It returns null when
 * there is no router, no address, or an address that doesn't parse.
 */
package qrom.component.wup.transport.chooser;

import TRom.EIPType;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.transport.ITransportRouter;
import qrom.component.wup.transport.route.RouteChooser;
import qrom.component.wup.transport.route.RouteInfo;
import qrom.component.wup.transport.route.ServerAddress;

public class RouterRouteChooser implements RouteChooser {
    private RunEnvType env;
    private ITransportRouter router;

    public RouterRouteChooser(ITransportRouter iTransportRouter, RunEnvType runEnvType) {
        this.router = iTransportRouter;
        this.env = runEnvType;
    }

    @Override
    public RouteInfo chooseRoute() {
        String[] split;
        if (this.router == null) {
            return null;
        }
        String address = this.router.getAddress(this.env, EIPType.WUPPROXY);
        // Address is expected as "host:port"
        if (StringUtil.isEmpty(address) || (split = address.split(":")) == null || split.length != 2) {
            return null;
        }
        try {
            // A non-numeric port makes Integer.valueOf throw, and the catch turns that into a
            // logged null result.
            return new RouteInfo(ConnectInfoManager.get().getConnectInfo(), new ServerAddress(split[0], Integer.valueOf(split[1])), this.env, this);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    @Override
    public void feedback(RouteInfo routeInfo, int i) {
    }
}
