package com.calverex.smart.uibizcomponents.external

import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent

/**
 * Reads the [SubComponent] key of a component's field by the field's name.
 */
object ReflectUtils {

    /** The key of [fieldName]'s [SubComponent] on [component]'s class, or null without one. */
    @JvmStatic
    fun getSubComponentKey(component: Any, fieldName: String): String? =
        runCatching { component.javaClass.getDeclaredField(fieldName).getAnnotation(SubComponent::class.java)?.key }
            .getOrNull()
}
