package com.calverex.smart.api.start;

import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

/**
 * A start-up pipeline step listed in the pipeline table; PipeLineManager makes and runs it.
 */
public abstract class AbstractPipeLineRunnable extends AbsPipelineTask {
}
