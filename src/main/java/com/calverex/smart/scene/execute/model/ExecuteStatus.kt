package com.calverex.smart.scene.execute.model

/** The outcome of starting a tap-to-run scene. */
enum class ExecuteStatus {
    /** Every device of the scene was removed: nothing was run. */
    EXECUTE_ALL_REMOVE,

    /** Every device of the scene is offline: nothing was run. */
    EXECUTE_ALL_OFFLINE,

    /** The scene was run; each action's outcome follows in the execute results. */
    EXECUTE_STARTED
}
