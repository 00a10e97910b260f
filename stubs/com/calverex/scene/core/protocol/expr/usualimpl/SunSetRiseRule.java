// Stand-in for the scene-core library's sunrise/sunset rule (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.protocol.expr.usualimpl;

/**
 * A weather condition on sunrise or sunset.
 */
public class SunSetRiseRule {

    public enum SunType {
        SUNSET,
        SUNRISE
    }
}
