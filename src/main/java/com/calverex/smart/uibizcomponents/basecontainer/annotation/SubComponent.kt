package com.calverex.smart.uibizcomponents.basecontainer.annotation

/**
 * Marks a View field of a template component; the key names its entry in the component's layout
 * config. Read from the field by reflection.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SubComponent(val key: String)
