package com.aldano.testing

import android.content.Context
import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The JVM under Robolectric has no native libraries and its application info names no native
 * library folder, so SoLoader's set-up has nothing to do here (registered in
 * robolectric.properties).
 */
@Implements(SoLoader::class)
class ShadowSoLoader {
  companion object {
    @JvmStatic
    @Implementation
    fun init(context: Context, exoPackage: Boolean) = Unit
  }
}
