/*
 * Pipeline task run on logout that clears the stored app configuration through MMKVTool.
 */
package com.calverex.smart.dynamic.string;

import com.calverex.smart.dynamic.resource.MMKVTool;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

public class DynamicLogoutPipeline extends AbsPipelineTask {
    @Override
    public void run() {
        MMKVTool.clearAppConfig();
    }
}
