/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.aldano.tuya.instance.impl;

public final class InstanceImplHolder {}
