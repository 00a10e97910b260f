package com.calverex.smart.panel.base.event;

/**
 * Posted on the SDK event bus when a group's devices or data changed; group panels reload.
 */
public class GroupDataChangeEventModel {
}
