/*
 * Gathers twelve wrapper interfaces into one singleton object, so callers such as the routers
 * above reach every wrapper through the single name GZLWrapper, for example
 * GZLWrapper.getRouterListener(). The object declares no members of its own, so all of its
 * behavior comes from the interfaces' default members.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.DeviceCoreWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.DomainServiceWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.EnvSettingWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.EventLogReportWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MMKVWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.MarketingBoothWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkHighWayWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.NetworkWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.RouterWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ThemeWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.ToolsWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.wrapper.UserWrapper

/**
 * With no body here, every abstract member of these interfaces must have a default implementation,
 * and no two may supply clashing defaults for one signature, or Kotlin rejects this declaration; a
 * new member without a default must be overridden here.
 */
object GZLWrapper: DeviceCoreWrapper, DomainServiceWrapper, EnvSettingWrapper, EventLogReportWrapper, MarketingBoothWrapper,
                    MMKVWrapper, NetworkHighWayWrapper, NetworkWrapper, RouterWrapper, ThemeWrapper, ToolsWrapper, UserWrapper
