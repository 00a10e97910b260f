package com.calverex.smart.dp.parser.api;

import java.util.List;

/**
 * The on/off switch data points of a device, set together.
 */
public interface ISwitchDp {
    List<String> getSwitchDpIds();

    int getSwitchType();

    /** 1 when the switch is on, 0 when it is off. */
    int getSwitchStatus();

    String getCommands(boolean status);
}
