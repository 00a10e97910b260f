// Stand-in for the scene-core library's value rule (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.protocol.expr.usualimpl;

import com.calverex.scene.core.enumerate.ExprType;
import com.calverex.scene.core.protocol.expr.Rule;

/**
 * A rule that compares the subject with a number by the given operator ("<", "==", ">").
 */
public class ValueRule extends Rule {

    private ValueRule(String id, String operator, int value, ExprType type) {
        super(id, type, operator, value);
    }

    public static ValueRule newInstance(String id, String operator, int value, ExprType type) {
        return new ValueRule(id, operator, value, type);
    }
}
