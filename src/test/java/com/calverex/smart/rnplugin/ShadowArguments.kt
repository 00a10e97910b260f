package com.calverex.smart.rnplugin

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for React Native's native bridge maps: WritableNativeMap/Array live in the JS runtime's
 * native library, which can't load on the JVM, so the maps and arrays the modules build are React
 * Native's own pure-Java ones (JavaOnlyMap/JavaOnlyArray), as its unit tests use.
 */
@Implements(Arguments::class)
class ShadowArguments {
  companion object {
    @JvmStatic
    @Implementation
    fun createMap(): WritableMap = JavaOnlyMap()

    @JvmStatic
    @Implementation
    fun createArray(): WritableArray = JavaOnlyArray()
  }
}
