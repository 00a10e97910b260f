// Stand-in for the scene-core library's condition rule (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.protocol.expr;

import com.calverex.scene.core.enumerate.ExprType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A condition rule: one expression [subject, operator, value], e.g. ["$dp1", "==", true].
 */
public abstract class Rule {

    private final List<Object> expr;

    protected Rule(String id, ExprType type, String operator, Object value) {
        expr = new ArrayList<>();
        expr.add(new ArrayList<Object>(Arrays.asList(type.getPrefix() + id, operator, value)));
    }

    public List<Object> getExpr() {
        return expr;
    }
}
