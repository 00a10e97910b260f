// Stand-in for the scene-core library's schedule condition builder (com.calverex.scene.core), which is not served by any registry.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ConditionBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a schedule ("timer", entity type 6) condition: one expression entry holding the time
 * zone, the week-day loops, the time of day and the date of the first run.
 */
public class TimingConditionBuilder {

    private final String timeZoneId;
    private final String loops;
    private final String time;
    private final String date;

    public TimingConditionBuilder(String timeZoneId, String loops, String time, String date) {
        this.timeZoneId = timeZoneId;
        this.loops = loops;
        this.time = time;
        this.date = date;
    }

    public Object build() {
        Map<String, Object> timer = new LinkedHashMap<>();
        timer.put("timeZoneId", timeZoneId);
        timer.put("loops", loops);
        timer.put("time", time);
        timer.put("date", date);
        List<Object> expr = new ArrayList<>();
        expr.add(timer);
        ConditionBase condition = new ConditionBase();
        condition.setEntityType(6);
        condition.setExpr(expr);
        return condition;
    }
}
