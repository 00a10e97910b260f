package com.calverex.smart.drawable.builder;

import android.content.res.ColorStateList;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a ColorStateList state by state, first match first (so the default, an empty state set,
 * goes last).
 */
public class ColorStateListBuilder {

    private final List<int[]> states = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    public ColorStateListBuilder addState(int color, int[] state) {
        states.add(state);
        colors.add(color);
        return this;
    }

    public ColorStateList build() {
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(states.toArray(new int[0][]), colorArray);
    }
}
