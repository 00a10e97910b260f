// Stand-in for the IoT cloud SDK: merges the temporary events stored under one key before they are
// reported; each map it answers is reported as one event.
package com.calverex.smart.sdk.api;

import java.util.List;
import java.util.Map;

public interface ITemporaryCallBack {
    List<Map<String, Object>> onHandler(String event, String key, List<Map<String, Object>> list);
}
