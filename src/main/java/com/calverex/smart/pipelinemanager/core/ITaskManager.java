package com.calverex.smart.pipelinemanager.core;

import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

/**
 * Runs a set of pipeline tasks in dependency order.
 */
public interface ITaskManager {

    ITaskManager addTask(AbsPipelineTask task);

    /**
     * Starts the tasks: those without a scheduler run on the calling thread before this returns,
     * the others are handed to their schedulers.
     */
    void execute();

    /**
     * Blocks until every added task has run.
     */
    void await();
}
