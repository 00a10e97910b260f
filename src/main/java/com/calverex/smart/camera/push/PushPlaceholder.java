/*
 * Empty final class with no members or behaviour.
 */
package com.calverex.smart.camera.push;

public final class PushPlaceholder {
}
