package com.dordavel.channel.plugin.android.util

/** Marks a method that sets up fields before they are used. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class Initializer
