package com.calverex.stencil.event.type;

/**
 * Posted on the event bus when a group was renamed.
 */
public class GroupNameEditEventModel {
}
