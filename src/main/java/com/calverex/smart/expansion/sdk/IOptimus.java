/*
 * Empty marker type, implemented by ThingExpansionOptimus and named in its service annotation.
 */
package com.calverex.smart.expansion.sdk;

public interface IOptimus {
}
