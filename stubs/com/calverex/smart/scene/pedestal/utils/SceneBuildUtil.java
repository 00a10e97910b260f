// Stand-in for the scene-core library's scene build helper (com.calverex.smart.scene.pedestal.utils), which is not served by any registry.
package com.calverex.smart.scene.pedestal.utils;

import com.calverex.scene.core.bean.ActionBase;
import com.calverex.scene.core.bean.ConditionBase;
import com.calverex.scene.core.protocol.b.usualimpl.DelayActionBuilder;
import com.calverex.scene.core.protocol.b.usualimpl.TimingConditionBuilder;

/**
 * Turns a condition builder into the condition it describes, under the given entity sub-id, and an
 * action builder into its action, under the given executor.
 */
public final class SceneBuildUtil {

    private SceneBuildUtil() {
    }

    public static ConditionBase buildCondition(String entitySubIds, TimingConditionBuilder builder) {
        ConditionBase condition = (ConditionBase) builder.build();
        condition.setEntitySubIds(entitySubIds);
        return condition;
    }

    public static ActionBase buildAction(String actionExecutor, DelayActionBuilder builder) {
        ActionBase action = (ActionBase) builder.build();
        action.setActionExecutor(actionExecutor);
        return action;
    }
}
