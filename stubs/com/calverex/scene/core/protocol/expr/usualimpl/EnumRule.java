// Stand-in for the scene-core library's enum rule (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.protocol.expr.usualimpl;

import com.calverex.scene.core.enumerate.ExprType;
import com.calverex.scene.core.protocol.expr.Rule;

/**
 * A rule that holds when the subject equals the given value.
 */
public class EnumRule extends Rule {

    private EnumRule(String id, String value, ExprType type) {
        super(id, type, "==", value);
    }

    public static EnumRule newInstance(String id, String value, ExprType type) {
        return new EnumRule(id, value, type);
    }
}
