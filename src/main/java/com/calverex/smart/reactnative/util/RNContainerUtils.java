package com.calverex.smart.reactnative.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helpers of the React Native container.
 */
public final class RNContainerUtils {

    private RNContainerUtils() {
    }

    public static String getExceptionStack(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
