package com.calverex.smart.activitypush.api;

/**
 * The pages an advertisement can be placed on.
 */
public enum PushTargetEnum {
    HOME,
    USER_CENTER
}
