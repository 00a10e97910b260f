package com.calverex.smart.scene.record.list

/**
 * State of the scene log list's load-more footer.
 */
enum class LoadMoreStatus {
    IDLE,
    REFRESHING,
    NO_MORE
}
