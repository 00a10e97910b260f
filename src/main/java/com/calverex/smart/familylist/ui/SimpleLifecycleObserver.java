package com.calverex.smart.familylist.ui;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * A lifecycle observer whose callbacks do nothing unless overridden.
 */
public class SimpleLifecycleObserver implements DefaultLifecycleObserver {
}
