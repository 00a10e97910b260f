/*
 * Defines an empty marker contract for the share service.
 */
package com.tuya.smart.bizbundle.share;

public interface IShareSDK {
}
