package com.calverex.smart.activitypush.api;

/** The app's tabs that promotions are shown on. */
public enum AdTabEnum {
    SMART_SCENE
}
