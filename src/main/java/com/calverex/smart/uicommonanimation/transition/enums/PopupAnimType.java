package com.calverex.smart.uicommonanimation.transition.enums;

/**
 * Where a popup or dialog comes from: left top to right bottom, right top to left bottom, bottom
 * to top, top to bottom.
 */
public enum PopupAnimType {
    LT2RB,
    RT2LB,
    B2T,
    T2B
}
