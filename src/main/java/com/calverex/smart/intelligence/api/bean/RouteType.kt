package com.calverex.smart.intelligence.api.bean

/** How an intelligence entry opens: by its link, or as a React Native panel. */
enum class RouteType(val entranceType: Int) {
    DEFAULT(0),
    RN(1);
}
