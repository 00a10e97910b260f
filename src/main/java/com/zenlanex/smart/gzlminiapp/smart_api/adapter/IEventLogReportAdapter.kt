/*
 * Declares the sink for analytics events (an id plus a parameter map) and for JavaScript errors
 * raised inside a mini app.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface IEventLogReportAdapter {
    fun event(eventId: String, params: Map<String, Any>)
    fun reportJSError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errorType: String?,
        message: String?,
        stackTrack: String?
    )
}
