package com.calverex.smart.uispecs.component.iview;

/**
 * Turns a picked value into the text a value view shows.
 */
public interface UIFormatter {

    String format(String value);
}
