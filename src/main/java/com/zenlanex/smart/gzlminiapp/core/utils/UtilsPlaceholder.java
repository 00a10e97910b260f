/*
 * Empty final class that declares no members and does nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

public final class UtilsPlaceholder {
}
