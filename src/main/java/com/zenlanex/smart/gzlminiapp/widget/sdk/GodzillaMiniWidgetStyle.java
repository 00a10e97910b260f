/*
 * Pairs a size name with a float ratio, offers fixed presets, and turns stored or configured size
 * strings back into styles. The constructor adds the ratio to tiny and small names, so the presets
 * get names like "tiny_0.5" and "small_1", and getStyleByName reads such names back by splitting
 * on the underscore.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.text.TextUtils;

public class GodzillaMiniWidgetStyle {

    public static class StyleName {
        public static final String TINY = "tiny";
        public static final String SMALL = "small";
        public static final String MIDDLE = "middle";
        public static final String LARGE = "large";
        public static final String CUSTOM = "custom";
    }

    private final String name;
    private final float ratio;


    /**
     * These presets are built through the private factories, so each name carries its ratio; for
     * example, TINY_2_2 is named "tiny_1".
     */
    public static final GodzillaMiniWidgetStyle TINY_2_1 = TINY(0.5f);
    public static final GodzillaMiniWidgetStyle TINY_4_3 = TINY(0.75f);
    public static final GodzillaMiniWidgetStyle TINY_2_2 = TINY(1.0f);
    public static final GodzillaMiniWidgetStyle TINY_2_3 = TINY(1.5f);
    public static final GodzillaMiniWidgetStyle SMALL_2_1 = SMALL(0.5f);
    public static final GodzillaMiniWidgetStyle SMALL_4_3 = SMALL(0.75f);
    public static final GodzillaMiniWidgetStyle SMALL_2_2 = SMALL(1.0f);
    public static final GodzillaMiniWidgetStyle SMALL_2_3 = SMALL(1.5f);
    public static final GodzillaMiniWidgetStyle MIDDLE = new GodzillaMiniWidgetStyle(StyleName.MIDDLE, 0.5f);
    public static final GodzillaMiniWidgetStyle LARGE = new GodzillaMiniWidgetStyle(StyleName.LARGE, 1.0f);

    public static GodzillaMiniWidgetStyle CUSTOM(float ratio) {
        return new GodzillaMiniWidgetStyle(StyleName.CUSTOM, ratio);
    }

    private static GodzillaMiniWidgetStyle TINY(float ratio) {
        return new GodzillaMiniWidgetStyle(StyleName.TINY, ratio);
    }

    private static GodzillaMiniWidgetStyle SMALL(float ratio) {
        return new GodzillaMiniWidgetStyle(StyleName.SMALL, ratio);
    }

    /**
     * Never returns null. A name containing "_" keeps the whole string as its name and parses the
     * part after the first "_" as the ratio, which defaults to 1 (for "tiny_" the split gives one
     * element, and the index error is caught). A bare preset name returns the shared constant.
     * Anything else is read as a custom ratio, so "1.2" gives custom 1.2, and an unparsable string
     * gives MIDDLE. A null name throws at contains.
     */
    public static GodzillaMiniWidgetStyle getStyleByName(String sourceName) {
        GodzillaMiniWidgetStyle result = null;
        if (sourceName.contains("_")) {
            String[] arr = sourceName.split("_");
            float ratio = 1f;
            try {
                ratio = Float.parseFloat(arr[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = new GodzillaMiniWidgetStyle(sourceName, ratio);
        } else if (TextUtils.equals(sourceName, StyleName.TINY)) {
            result = TINY_2_2;
        } else if (TextUtils.equals(sourceName, StyleName.SMALL)) {
            result = SMALL_2_2;
        } else if (TextUtils.equals(sourceName, StyleName.MIDDLE)) {
            result = MIDDLE;
        } else if (TextUtils.equals(sourceName, StyleName.LARGE)) {
            result = LARGE;
        } else {
            try {
                result = CUSTOM(Float.parseFloat(sourceName));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (result == null) {
            result = MIDDLE;
        }
        return result;
    }

    public float getRatio() {
        return ratio;
    }

    public String getName() {
        return name;
    }

    public GodzillaMiniWidgetStyle(String name, float ratio) {
        // Without the ratio-1 case the float would print as "tiny_1.0" rather than "tiny_1".
        if (TextUtils.equals(name, StyleName.TINY) || TextUtils.equals(name, StyleName.SMALL)) {
            if (ratio == 1.0f) {
                this.name = name + "_1";
            } else {
                this.name = name + "_" + ratio;
            }
        } else {
            this.name = name;
        }
        this.ratio = ratio;
    }


}
