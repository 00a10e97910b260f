// Stand-in for the scene-core library's delay action builder (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ActionBase;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a delay action: its length as whole minutes (hours folded in) and seconds, kept as text.
 */
public class DelayActionBuilder {

    private final int minutes;
    private final int seconds;

    public DelayActionBuilder(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public Object build() {
        Map<String, Object> property = new LinkedHashMap<>();
        property.put("minutes", String.valueOf(minutes));
        property.put("seconds", String.valueOf(seconds));
        ActionBase action = new ActionBase();
        action.setExecutorProperty(property);
        return action;
    }
}
