package com.calverex.smart.widget.common.toolbar.bean;

/**
 * The weight of a text action.
 */
public enum TextType {
    Normal, Bold
}
