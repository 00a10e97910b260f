/*
 * Holds the string keys and default colors used for chart theming. Keys come in three groups: base
 * chart colors, curve colors and marker-view colors. Each group has a parent key that names a
 * nested map, plus child keys that SensorChartsThemeUtils looks up inside that map. The DEFAULT_
 * values are the fallbacks passed along with those child keys. Being static finals, each default
 * is read through ColorUtil.getColorString from an Android color resource once, when the class is
 * first initialized.
 */
package com.calverex.sensor.charts.core;

import com.calverex.sensor.charts.util.ColorUtil;
import com.calverex.sensor.thingchartsdemo.R;

public class ThemeConstant {

    /**
     * Parent key whose value must itself be a HashMap from child key to color string, since
     * getReadableMapByParams casts it to one.
     */
    public static final String BASE_COLOR_PARAMS = "chartBaseColor";

    /**
     * Same text as MARKER_BG; they never clash because each is read from inside a different parent
     * map.
     */
    public static final String BASE_BG_COLOR = "bg";

    public static final String BASE_LIMIT_LINE = "limitLineColor";

    public static final String BASE_LIMIT_TEXT = "limitTextColor";

    public static final String BASE_TIME_LINE_TEXT = "timeLineTextColor";

    public static final String BASE_VISIBLE_TIME_TEXT = "visibleTimeTextColor";

    public static final String CURVE_COLOR_PARAMS = "curveColor";

    public static final String CURVE_NORMAL = "curveNormalColor";//对应hum，tem曲线

    public static final String CURVE_UPPER_LIMIT = "curveUpperLimitColor";

    public static final String CURVE_LOWER_LIMIT = "curveLowerLimitColor";

    public static final String CURVE_AVG_LINE_COLOR = "avgLineColor";//平均值线

    public static final String MARKER_VIEW_PARAMS = "markerViewColor";

    public static final String MARKER_BG = "bg";

    public static final String MARKER_TEXT = "markerTextColor";

    public static final String MARKER_DESC_TEXT = "markerDescTextColor";

    public static final String MARKER_LINES_COLOR = "markerLinesColor";

    /**
     * Defaults follow the child-key order above; the limit text and time-line text defaults share
     * one color resource.
     */
    public static final String DEFAULT_BASE_BG_COLOR = ColorUtil.getColorString(R.color.default_base_bg_color);

    public static final String DEFAULT_BASE_LIMIT_LINE = ColorUtil.getColorString(R.color.default_base_line_color);

    public static final String DEFAULT_BASE_LIMIT_TEXT = ColorUtil.getColorString(R.color.default_desc_text_color);

    public static final String DEFAULT_BASE_TIME_LINE_TEXT = ColorUtil.getColorString(R.color.default_desc_text_color);

    public static final String DEFAULT_BASE_VISIBLE_TIME_TEXT = ColorUtil.getColorString(R.color.default_visible_time_text);

    public static final String DEFAULT_CURVE_NORMAL = ColorUtil.getColorString(R.color.default_curve_normal);

    public static final String DEFAULT_CURVE_UPPER_LIMIT = ColorUtil.getColorString(R.color.default_curve_upper_limit);

    public static final String DEFAULT_CURVE_LOWER_LIMIT = ColorUtil.getColorString(R.color.default_curve_lower_limit);

    public static final String DEFAULT_CURVE_AVG_LINE_COLOR = ColorUtil.getColorString(R.color.default_curve_avg_line);

    public static final String DEFAULT_MARKER_BG = ColorUtil.getColorString(R.color.default_mark_view_bg);

    public static final String DEFAULT_MARKER_TEXT = ColorUtil.getColorString(R.color.default_mark_view_title);

    public static final String DEFAULT_MARKER_DESC_TEXT = ColorUtil.getColorString(R.color.default_mark_view_desc);

    public static final String DEFAULT_MARKER_LINES_COLOR = ColorUtil.getColorString(R.color.default_mark_view_line);

}
