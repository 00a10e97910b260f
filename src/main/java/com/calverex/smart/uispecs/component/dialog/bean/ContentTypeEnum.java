package com.calverex.smart.uispecs.component.dialog.bean;

/**
 * What a page of the bottom tab dialog holds.
 */
public enum ContentTypeEnum {
    TYPE_SEEKBAR,
    TYPE_SINGLECHOOSE,
    TYPE_COUNT_DOWN,
    TYPE_COUNT_DOWN_HM
}
