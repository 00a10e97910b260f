/*
 * Builds, once at class load, a table indexed by LightSeekBarStyle ordinal that gives BRIGHT 1,
 * TEMP 2 and COLOUR 3, while any other constant keeps 0.
 */
package com.calverex.smart.uispecs.component.seekbar;

import com.ai.ct.Tz;
import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

// Maps LightSeekBarStyle ordinals to switch case indices.
class LightRangeSeekBarStyleMap {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index.
     */
    static final int[] styleSwitchMap;

    static {
        int[] map = new int[LightSeekBarStyle.values().length];
        styleSwitchMap = map;
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and the rest still get filled.
        try {
            map[LightSeekBarStyle.BRIGHT.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            // Writes through the static field, which holds the same array as map.
            LightRangeSeekBarStyleMap.styleSwitchMap[LightSeekBarStyle.TEMP.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            LightRangeSeekBarStyleMap.styleSwitchMap[LightSeekBarStyle.COLOUR.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {
        }
        // These calls run after all three slots are set, so the table is already complete whatever
        // they do.
        Tz.a();
        Tz.a();
        Tz.b(0);
        Tz.b(0);
        Tz.a();
        Tz.a();
        Tz.b(0);
        Tz.a();
        Tz.b(0);
        Tz.a();
        Tz.a();
        Tz.b(0);
        Tz.b(0);
        Tz.a();
        Tz.b(0);
        Tz.a();
        Tz.b(0);
        Tz.b(0);
        Tz.b(0);
        Tz.a();
        Tz.b(0);
        Tz.a();
        Tz.b(0);
        Tz.b(0);
        Tz.b(0);
        Tz.a();
        Tz.a();
        Tz.a();
        Tz.b(0);
        Tz.a();
        Tz.b(0);
        Tz.a();
        Tz.b(0);
        Tz.b(0);
        Tz.a();
        Tz.b(0);
        Tz.a();
        Tz.b(0);
        Tz.a();
        Tz.a();
        Tz.b(0);
    }
}
