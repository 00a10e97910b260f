/*
 * Parses value as a long, falling back to defaultValue for null or unparsable text:
 * parse2Long("12x", 5) returns 5.
 */
package com.calverex.smart.commonbiz.utils;

public class ParseUtils {

    public static long parse2Long(String value, long defaultValue) {
        long result = defaultValue;
        try {
            if (value != null) {
                result = Long.parseLong(value);
            }
        } catch (NumberFormatException e) {
            //ignore
        }
        return result;

    }
}
