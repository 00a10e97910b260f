package com.calverex.device.base.info.util

import java.lang.reflect.InvocationHandler

/** A proxy handler that does nothing: the listener methods a delegate does not override are left empty. */
val NO_OP_HANDLER = InvocationHandler { _, _, _ -> null }
