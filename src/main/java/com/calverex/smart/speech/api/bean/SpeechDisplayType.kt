package com.calverex.smart.speech.api.bean

/**
 * Which voice assistant the app shows: none, or the chat (GPT) assistant.
 */
enum class SpeechDisplayType(val type: Int) {
    SpeechDisplayTypeNone(0),
    SpeechDisplayTypeGPT(1);
}
