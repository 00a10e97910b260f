package com.zenlanex.smart.gzlminiapp.core.api.js_engine

/**
 * The JS engine that runs a mini app's service layer. next is the engine to fall back to when this
 * one fails to start (null: none left).
 */
enum class JSEngineType(val code: Int) {
    NONE(0),
    J2V8(1),
    WrapperV8(2),
    QuickJS(3),
    IDE(4);

    fun getNext(): JSEngineType? {
        return when (this) {
            WrapperV8 -> QuickJS
            J2V8 -> QuickJS
            else -> null
        }
    }
}
