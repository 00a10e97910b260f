package com.calverex.smart.initializer.custompipeline;

import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.framework.pipeline.AbsScenarioType;

/**
 * The user-agreement scenario: its pipeline (the steps that may run only once the user agreed to
 * the terms) runs when the agreement event comes and each time the tab launcher starts.
 */
public class UserAgreeScenarioType extends AbsScenarioType {

    public static void init() {
        startUserAgreeTask();
    }

    public static void startUserAgreeTask() {
        PipeLineManager.startApplicationScenarioPipeLine(UserAgreeScenarioType.class.getName());
    }
}
