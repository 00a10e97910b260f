package com.calverex.smart.dynamic.resource;

import java.util.Map;

/**
 * Store of dynamic strings: resource name (a language) -> string key -> value.
 */
public interface StringRepository {
    String getString(String name, String key);

    Map<String, String> getStrings(String name);

    void loadString();

    void setString(String name, String key, String value);

    void setStrings(String name, Map<String, String> keyValues);

    void clearString();
}
