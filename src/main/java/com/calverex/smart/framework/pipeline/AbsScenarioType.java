package com.calverex.smart.framework.pipeline;

/**
 * Base of a business scenario (login, logout, user agreement). A scenario's pipeline is listed in
 * the pipeline table under "PIPE_LINE_BUSINESS_" + the scenario's class name, and only direct
 * subclasses are run by PipeLineManager.startApplicationScenarioPipeLine.
 */
public abstract class AbsScenarioType {
}
