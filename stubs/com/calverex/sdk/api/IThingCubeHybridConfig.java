// Stand-in for the IoT cloud SDK: the private-cloud routing rules.
package com.calverex.sdk.api;

import android.content.Context;

public interface IThingCubeHybridConfig {
    void loadRules(Context context);

    void updateNewAppRule(String cloudData);

    void updateNewCloudRule();
}
