package com.zenlanex.smart.gzlminiapp.anno.difflayer

/**
 * Marks a method of a native (diff layer) view module that the page may call by its name.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DLCMethod
