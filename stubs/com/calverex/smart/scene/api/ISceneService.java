// Stand-in for the IoT cloud SDK's scene kit: its entry, grouping the scene services.
package com.calverex.smart.scene.api;

import com.calverex.smart.scene.api.service.IActionService;
import com.calverex.smart.scene.api.service.IBaseService;
import com.calverex.smart.scene.api.service.IConditionService;
import com.calverex.smart.scene.api.service.IDeviceService;
import com.calverex.smart.scene.api.service.IExecuteService;
import com.calverex.smart.scene.api.service.IExtService;
import com.calverex.smart.scene.api.service.ILogService;

public interface ISceneService {
    IBaseService baseService();

    IActionService actionService();

    IConditionService conditionService();

    IDeviceService deviceService();

    IExtService extService();

    IExecuteService executeService();

    ILogService logService();

    /** Ids of scenes that a gateway changed on its own; this machine has no gateway that does. */
    default kotlinx.coroutines.flow.Flow<String> loadSceneUpdateFlow() {
        return kotlinx.coroutines.flow.FlowKt.emptyFlow();
    }
}
