package com.calverex.smart.commonbiz.api.login;

import com.calverex.smart.framework.pipeline.AbsScenarioType;

/**
 * The logout scenario: its pipeline runs from BizBundleInitializer.onLogout.
 */
public class LogoutPipelineScenarioType extends AbsScenarioType {
}
