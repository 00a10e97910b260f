/*
 * Starts a named custom pipeline when asked by name; only the user-agree terms event starts a
 * task, and any other name is ignored.
 */
package com.calverex.smart.initializer.custompipeline;

import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.utilscore.pipeline.start.api.CustomPipelineStartService;

@ThingService(value = "com.calverex.utilscore.pipeline.start.api.CustomPipelineStartService")
public class startPipelineServiceImpl extends CustomPipelineStartService {
    public static final String USER_AGREE = "event_user_agree_terms";

    @Override
    public void startPipeline(String pipelineName) {
        // Matching is by exact string equality against USER_AGREE.
        switch (pipelineName) {
            case USER_AGREE:
                UserAgreeScenarioType.startUserAgreeTask();
                break;

        }
    }
}
