package com.calverex.smart.personal.center.plug.cell

/**
 * The personal centre's mini-app widget config (asset profile_miniapp_widget_config.json): the
 * widgets by entry code, or else by address, how many at most, and whether there are none.
 */
class WidgetObject {
    var isEmpty: Boolean = false
    var maxCount: Int = 0
    var config: Config? = null
    var widgets: List<Widget>? = null

    class Config {
        var entryCodes: List<String?>? = null
    }

    class Widget {
        var url: String? = null
    }
}
