// Stand-in for the scene-core library's bool rule (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.protocol.expr.usualimpl;

import com.calverex.scene.core.enumerate.ExprType;
import com.calverex.scene.core.protocol.expr.Rule;

/**
 * A rule that holds when the subject equals the given value.
 */
public class BoolRule extends Rule {

    private BoolRule(String id, boolean value, ExprType type) {
        super(id, type, "==", value);
    }

    public static BoolRule newInstance(String id, boolean value, ExprType type) {
        return new BoolRule(id, value, type);
    }
}
