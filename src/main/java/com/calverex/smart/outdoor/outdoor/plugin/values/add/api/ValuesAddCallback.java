package com.calverex.smart.outdoor.outdoor.plugin.values.add.api;

import java.util.Map;

/**
 * Told of the notice methods the user chose: "choosePush", "choosePhone", "chooseSms".
 */
public interface ValuesAddCallback {

    void onCallback(Map<String, Boolean> result);
}
