package com.calverex.smart.dp.parser.api;

import java.util.List;

public interface IEnumDp extends IDpParser<String> {
    List<String> getRange();

    List<String> getNames();
}
