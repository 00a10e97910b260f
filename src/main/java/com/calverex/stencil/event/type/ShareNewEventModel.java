package com.calverex.stencil.event.type;

/**
 * Posted on the event bus when a new share was made.
 */
public class ShareNewEventModel {
}
