// Stand-in for the scene-core library's expression kinds (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.enumerate;

/**
 * What a condition expression reads; a device condition reads a data point ("$dp" + id).
 */
public enum ExprType {
    DEVICE("$dp");

    private final String prefix;

    ExprType(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
