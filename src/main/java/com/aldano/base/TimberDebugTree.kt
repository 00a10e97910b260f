/*
 * Timber debug tree that tags logs as [GQ]-caller-method.
 */
package com.aldano.base

import timber.log.Timber

class TimberDebugTree : Timber.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String {
        // Without a file name, "a.b.Outer$Inner" yields "Outer".
        val caller = element.fileName?.substringBefore('.') ?: element.className.substringAfterLast('.').substringBefore('$')
        return "[GQ]-$caller-${element.methodName}"
    }
}
