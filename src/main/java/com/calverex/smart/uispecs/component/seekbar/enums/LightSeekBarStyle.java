package com.calverex.smart.uispecs.component.seekbar.enums;

/**
 * What a light's range seek bar sets: brightness, colour temperature or colour.
 */
public enum LightSeekBarStyle {
    BRIGHT,
    TEMP,
    COLOUR
}
