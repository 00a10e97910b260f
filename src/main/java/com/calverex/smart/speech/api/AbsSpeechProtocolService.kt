package com.calverex.smart.speech.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener

/**
 * The voice assistant's service: which assistant is shown, its listeners, and switching the AI
 * assistant on or off.
 */
abstract class AbsSpeechProtocolService : MicroService() {
    abstract fun currentSpeechDisplayTypeFromCache(): SpeechDisplayType

    abstract fun addListener(listener: ISpeechDisplayTypeListener)

    abstract fun enableAIAssistant()

    abstract fun disableAIAssistant()

    abstract fun isSupportOldSpeech(): Boolean
}
