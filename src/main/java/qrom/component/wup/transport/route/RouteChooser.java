package qrom.component.wup.transport.route;

/**
 * Picks the server a WUP request goes to, and hears back how the request went (0 for success,
 * else the error code).
 */
public interface RouteChooser {
    RouteInfo chooseRoute();

    void feedback(RouteInfo routeInfo, int result);
}
