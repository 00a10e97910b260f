/*
 * Debug string repository that can also return every table at once, keyed by table name.
 */
package com.calverex.smart.dynamic.string.debug;

import com.calverex.smart.dynamic.resource.StringRepository;

import java.util.Map;

public interface IDebugStringRepository extends StringRepository {
    Map<String,Map<String,String>> getStringResources();
}
