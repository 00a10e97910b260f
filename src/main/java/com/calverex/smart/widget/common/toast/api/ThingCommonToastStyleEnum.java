package com.calverex.smart.widget.common.toast.api;

/**
 * The icon a common toast shows: none, a tick, a cross or a warning.
 */
public enum ThingCommonToastStyleEnum {
    TEXT, SUCCESS, ERROR, ALARM
}
