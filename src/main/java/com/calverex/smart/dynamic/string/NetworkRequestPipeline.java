/*
 * Pipeline task that asks DynamicResource to refresh its remote data.
 */
package com.calverex.smart.dynamic.string;

import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

public class NetworkRequestPipeline extends AbsPipelineTask {
    @Override
    public void run() {
        DynamicResource.refreshData();
    }
}
