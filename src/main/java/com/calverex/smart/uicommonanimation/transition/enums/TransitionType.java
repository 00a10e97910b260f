package com.calverex.smart.uicommonanimation.transition.enums;

/**
 * Which of a window's transitions is set.
 */
public enum TransitionType {
    ENTER,
    EXIT,
    RETURN,
    REENTER
}
