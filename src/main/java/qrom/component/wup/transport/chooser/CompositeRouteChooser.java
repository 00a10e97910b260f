/*
 * Tries a fixed list of route choosers in the order given and returns the first route any of them
 * produces, or null when none does.
 */
package qrom.component.wup.transport.chooser;

import java.util.ArrayList;
import java.util.List;

import qrom.component.wup.transport.route.RouteChooser;
import qrom.component.wup.transport.route.RouteInfo;

public class CompositeRouteChooser implements RouteChooser {
    private List<RouteChooser> choosers = new ArrayList();

    /**
     * Null entries in the arguments are dropped, so an empty or all-null call gives a chooser
     * whose chooseRoute always returns null.
     */
    public CompositeRouteChooser(RouteChooser... routeChoosers) {
        for (RouteChooser chooser : routeChoosers) {
            if (chooser != null) {
                this.choosers.add(chooser);
            }
        }
    }

    @Override
    public RouteInfo chooseRoute() {
        // The first chooser that yields a route wins
        for (RouteChooser chooser : this.choosers) {
            RouteInfo routeInfo = chooser.chooseRoute();
            if (routeInfo != null) {
                return routeInfo;
            }
        }
        return null;
    }

    @Override
    public void feedback(RouteInfo routeInfo, int i) {
    }
}
