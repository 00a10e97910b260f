package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Log level of a container log line.
 */
enum class LogType {
    V, D, I, W, E
}
