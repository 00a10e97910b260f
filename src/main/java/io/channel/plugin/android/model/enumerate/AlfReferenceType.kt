package io.channel.plugin.android.model.enumerate

/**
 * What an ALF answer's reference points at.
 */
enum class AlfReferenceType {
    ARTICLE,
    WEB,
}
