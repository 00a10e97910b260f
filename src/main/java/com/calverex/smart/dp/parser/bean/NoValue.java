package com.calverex.smart.dp.parser.bean;

/**
 * The value of a data point that has not reported one yet.
 */
public class NoValue {
    @Override
    public String toString() {
        return "";
    }
}
