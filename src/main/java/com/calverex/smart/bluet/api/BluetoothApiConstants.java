/*
 * A final class in the bluetooth API package that declares no members.
 */
package com.calverex.smart.bluet.api;

public final class BluetoothApiConstants {
}
