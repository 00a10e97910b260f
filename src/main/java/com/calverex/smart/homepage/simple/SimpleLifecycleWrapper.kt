package com.calverex.smart.homepage.simple

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * A lifecycle observer whose callbacks do nothing; subclasses override the ones they need.
 */
open class SimpleLifecycleWrapper : DefaultLifecycleObserver
