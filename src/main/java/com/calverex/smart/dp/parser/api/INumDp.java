package com.calverex.smart.dp.parser.api;

public interface INumDp extends IDpParser<Object> {
    String getUnit();

    int getMax();

    int getMin();

    int getScale();

    int getStep();
}
