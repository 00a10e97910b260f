package com.calverex.utilscore.pipeline.start.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Starts a pipeline of the app by its event name.
 */
public abstract class CustomPipelineStartService extends MicroService {

    public abstract void startPipeline(String pipelineName);
}
