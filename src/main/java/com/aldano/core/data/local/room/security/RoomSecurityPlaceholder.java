/*
 * Declares an empty final class with no fields or methods.
 */
package com.aldano.core.data.local.room.security;

public final class RoomSecurityPlaceholder {
}
