package com.calverex.stencil.event.type;

/**
 * Posted on the event bus to close the pages that listen for it.
 */
public class PageCloseEventModel {
}
