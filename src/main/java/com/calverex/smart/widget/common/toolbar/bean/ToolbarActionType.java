package com.calverex.smart.widget.common.toolbar.bean;

/**
 * A toolbar action shows an icon or a text.
 */
public enum ToolbarActionType {
    Icon, Text
}
