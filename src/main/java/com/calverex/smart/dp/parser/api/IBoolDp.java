package com.calverex.smart.dp.parser.api;

public interface IBoolDp extends IDpParser<Boolean> {
    String getDisplayMessageForStatus(Boolean value);
}
