package qrom.component.wup.apiv2;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.transport.route.RouteChooser;

/**
 * Where a kit's WUP calls go: the environment and the route chooser for it.
 */
public interface IWupConfig {
    RunEnvType getEnvType();

    RouteChooser getRouteChooser();
}
