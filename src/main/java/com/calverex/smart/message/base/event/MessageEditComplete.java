package com.calverex.smart.message.base.event;

/**
 * Posted when the message list leaves edit mode.
 */
public class MessageEditComplete {
}
