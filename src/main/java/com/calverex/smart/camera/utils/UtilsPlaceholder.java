/*
 * Empty final class with no members.
 */
package com.calverex.smart.camera.utils;

public final class UtilsPlaceholder {
}
