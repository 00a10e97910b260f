package com.aldano.feature.main.home.analytics

/** Why the home tab stopped being visible; decides whether a banner impression round restarts. */
enum class HomeHideReason {
    /** The activity is being recreated, e.g. for a rotation. */
    CONFIG_CHANGE,

    /** The host activity went to the background. */
    HOST_STOPPED,

    /** Another screen of the app covered the home. */
    IN_APP,
}
