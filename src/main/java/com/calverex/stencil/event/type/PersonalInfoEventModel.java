package com.calverex.stencil.event.type;

/**
 * Posted on the event bus when the user's personal info (name, head picture) has changed.
 */
public class PersonalInfoEventModel {
}
