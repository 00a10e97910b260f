package com.calverex.smart.commonbiz.api.login;

import com.calverex.smart.framework.pipeline.AbsScenarioType;

/**
 * The login scenario: its pipeline runs from BizBundleInitializer.onLogin.
 */
public class LoginPipelineScenarioType extends AbsScenarioType {
}
