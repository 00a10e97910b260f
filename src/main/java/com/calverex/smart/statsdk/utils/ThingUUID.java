/*
 * Creates a random UUID as 32 hex characters by removing its four hyphens.
 */
package com.calverex.smart.statsdk.utils;

import java.util.UUID;

public class ThingUUID {
    public static String createUUID(){
        return UUID.randomUUID().toString().replace("-", "");
    }
}
