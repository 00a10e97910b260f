package com.calverex.smart.dp.parser.api;

import java.util.List;

/**
 * The data points of one device or group, sorted into the switch, the quick-operation and the
 * display data points.
 */
public interface IDeviceDpParser {
    String getId();

    ISwitchDp getSwitchDp();

    List<IDpParser<?>> getOperableDp();

    List<IDpParser<?>> getDisplayDp();

    List<IDpParser<?>> getAllDp();
}
