/*
 * Forwards event and JavaScript error reports to the event log adapter held in
 * MiniAppConfig.config, logging each call through WrapperLog first. The adapter is looked up again
 * on every call, so whichever one config holds at that moment receives the report.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter

/**
 * Event log包装类
 */
internal interface EventLogReportWrapper : IEventLogReportAdapter {
    /**
     * The whole params map goes into the debug line through its string form, so large maps make
     * long log lines.
     */
    override fun event(eventId: String, params: Map<String, Any>) {
        WrapperLog.d("event,eventId=$eventId,params=$params")
        MiniAppConfig.config.eventLogReportAdapter.event(eventId, params)
    }

    override fun reportJSError(miniAppId: String?, miniAppVersion: String?, frameworkVersion: String?, errorType: String?, message: String?, stackTack: String?) {
        WrapperLog.d("reportJSError,miniAppId=$miniAppId,miniAppVersion=$miniAppVersion,frameworkVersion=$frameworkVersion,errorTyp=$errorType,message=$message,stackTack=$stackTack")
        MiniAppConfig.config.eventLogReportAdapter.reportJSError(miniAppId, miniAppVersion, frameworkVersion, errorType, message, stackTack)
    }
}
