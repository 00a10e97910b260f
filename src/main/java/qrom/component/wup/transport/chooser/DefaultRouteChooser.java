/*
 * Builds a route to one of four fixed server addresses, picked by the run environment, and pairs
 * it with the current connection info and this chooser as its source.
 */
package qrom.component.wup.transport.chooser;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.transport.route.RouteChooser;
import qrom.component.wup.transport.route.RouteInfo;
import qrom.component.wup.transport.route.ServerAddress;

public class DefaultRouteChooser implements RouteChooser {
    private RunEnvType env;

    public DefaultRouteChooser() {
        // Delegates with a null environment, which matches none of the checks in chooseRoute and
        // so takes the final fallback address.
        this(null);
    }

    public DefaultRouteChooser(RunEnvType env) {
        this.env = env;
    }

    @Override
    public RouteInfo chooseRoute() {
        if (this.env == RunEnvType.Gamma) {
            return new RouteInfo(ConnectInfoManager.get().getConnectInfo(), new ServerAddress("gamma.route.example", 8080), this.env, this);
        }
        if (this.env == RunEnvType.EX) {
            return new RouteInfo(ConnectInfoManager.get().getConnectInfo(), new ServerAddress("exp.route.example", 80), this.env, this);
        }
        if (this.env == RunEnvType.INNERDEV) {
            return new RouteInfo(ConnectInfoManager.get().getConnectInfo(), new ServerAddress("dev.route.example", 80), this.env, this);
        }
        // Any environment not matched above, including null, lands here on port 8080, and the
        // route still stores the original environment value.
        return new RouteInfo(ConnectInfoManager.get().getConnectInfo(), new ServerAddress("prod.route.example", 8080), this.env, this);
    }

    @Override
    public void feedback(RouteInfo routeInfo, int i) {
    }
}
