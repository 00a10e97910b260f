package com.calverex.smart.uibizcomponents.bean

/**
 * A component's loaded config: [fallback] when the asked template was not in its file (the first
 * one stands in), [specifyStyle] when a template was asked at all.
 */
data class UiBizConfigLoadResult(
    val componentsConfigBean: ComponentsConfigBean,
    val fallback: Boolean,
    val specifyStyle: Boolean
)
