/*
 * Turns CSS-style color strings (hex, rgb/rgba, hsl/hsla, named colors and "--app-" theme
 * variables) into "#"-prefixed hex strings that Android's Color.parseColor accepts, and into color
 * ints. parseColor is the entry point: it resolves theme variables through AppThemeUtil and
 * re-parses the result, lowercases and trims the rest, then picks parseHexColor, parseRGBAColor,
 * parseHSLAColor or the named-color table by prefix. parseColorInt and isLightColor build on
 * parseColor, and parsePercent and HSLToRGBColor serve the rgb and hsl parsers. The only shared
 * state is the static named-color map, filled once by the static initializer.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.ColorUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理颜色工具类
 * 1、解析颜色（支持#，rgb(a)，hsl(a)及普通字符，支持三位及四位简写）
 * 2、HSL格式颜色转换为RGB格式颜色
 * 3、生成Android的ColorStateList
 */
public class GZLColorUtil {

    /**
     * A string containing this prefix anywhere, not only at the start, is treated as a theme
     * variable and looked up rather than parsed.
     */
    public static final String CSS_VAR_PREFIX = "--app-";

    /**
     * Keys are lowercase because parseColor lowercases its input before the lookup. Values are
     * "#RRGGBB" strings that parseColor returns unchanged.
     */
    public static final Map<String, String> mapCSSNamedColors = new HashMap<>(256);

    static {
        // 	aqua = cyan, fuchsia = magenta
        mapCSSNamedColors.put("aliceblue", "#F0F8FF");
        mapCSSNamedColors.put("antiquewhite", "#FAEBD7");
        mapCSSNamedColors.put("aqua", "#00FFFF");
        mapCSSNamedColors.put("aquamarine", "#7FFFD4");
        mapCSSNamedColors.put("azure", "#F0FFFF");
        mapCSSNamedColors.put("beige", "#F5F5DC");
        mapCSSNamedColors.put("bisque", "#FFE4C4");
        mapCSSNamedColors.put("black", "#000000");
        mapCSSNamedColors.put("blanchedalmond", "#FFEBCD");
        mapCSSNamedColors.put("blue", "#0000FF");
        mapCSSNamedColors.put("blueviolet", "#8A2BE2");
        mapCSSNamedColors.put("brown", "#A52A2A");
        mapCSSNamedColors.put("burlywood", "#DEB887");
        mapCSSNamedColors.put("cadetblue", "#5F9EA0");
        mapCSSNamedColors.put("chartreuse", "#7FFF00");
        mapCSSNamedColors.put("chocolate", "#D2691E");
        mapCSSNamedColors.put("coral", "#FF7F50");
        mapCSSNamedColors.put("cornflowerblue", "#6495ED");
        mapCSSNamedColors.put("cornsilk", "#FFF8DC");
        mapCSSNamedColors.put("crimson", "#DC143C");
        mapCSSNamedColors.put("cyan", "#00FFFF");
        mapCSSNamedColors.put("dark", "#000000");
        mapCSSNamedColors.put("darkblue", "#00008B");
        mapCSSNamedColors.put("darkcyan", "#008B8B");
        mapCSSNamedColors.put("darkgoldenrod", "#B8860B");
        mapCSSNamedColors.put("darkgray", "#A9A9A9");
        mapCSSNamedColors.put("darkgreen", "#006400");
        mapCSSNamedColors.put("darkgrey", "#A9A9A9");
        mapCSSNamedColors.put("darkkhaki", "#BDB76B");
        mapCSSNamedColors.put("darkmagenta", "#8B008B");
        mapCSSNamedColors.put("darkolivegreen", "#556B2F");
        mapCSSNamedColors.put("darkorange", "#FF8C00");
        mapCSSNamedColors.put("darkorchid", "#9932CC");
        mapCSSNamedColors.put("darkred", "#8B0000");
        mapCSSNamedColors.put("darksalmon", "#E9967A");
        mapCSSNamedColors.put("darkseagreen", "#8FBC8F");
        mapCSSNamedColors.put("darkslateblue", "#483D8B");
        mapCSSNamedColors.put("darkslategray", "#2F4F4F");
        mapCSSNamedColors.put("darkslategrey", "#2F4F4F");
        mapCSSNamedColors.put("darkturquoise", "#00CED1");
        mapCSSNamedColors.put("darkviolet", "#9400D3");
        mapCSSNamedColors.put("deeppink", "#FF1493");
        mapCSSNamedColors.put("deepskyblue", "#00BFFF");
        mapCSSNamedColors.put("dimgray", "#696969");
        mapCSSNamedColors.put("dimgrey", "#696969");
        mapCSSNamedColors.put("dodgerblue", "#1E90FF");
        mapCSSNamedColors.put("firebrick", "#B22222");
        mapCSSNamedColors.put("floralwhite", "#FFFAF0");
        mapCSSNamedColors.put("forestgreen", "#228B22");
        mapCSSNamedColors.put("fuchsia", "#FF00FF");
        mapCSSNamedColors.put("gainsboro", "#DCDCDC");
        mapCSSNamedColors.put("ghostwhite", "#F8F8FF");
        mapCSSNamedColors.put("gold", "#FFD700");
        mapCSSNamedColors.put("goldenrod", "#DAA520");
        mapCSSNamedColors.put("gray", "#808080");
        mapCSSNamedColors.put("green", "#008000");
        mapCSSNamedColors.put("greenyellow", "#ADFF2F");
        mapCSSNamedColors.put("grey", "#808080");
        mapCSSNamedColors.put("honeydew", "#F0FFF0");
        mapCSSNamedColors.put("hotpink", "#FF69B4");
        mapCSSNamedColors.put("indianred", "#CD5C5C");
        mapCSSNamedColors.put("indigo", "#4B0082");
        mapCSSNamedColors.put("ivory", "#FFFFF0");
        mapCSSNamedColors.put("khaki", "#F0E68C");
        mapCSSNamedColors.put("lavender", "#E6E6FA");
        mapCSSNamedColors.put("lavenderblush", "#FFF0F5");
        mapCSSNamedColors.put("lawngreen", "#7CFC00");
        mapCSSNamedColors.put("lemonchiffon", "#FFFACD");
        mapCSSNamedColors.put("lightblue", "#ADD8E6");
        mapCSSNamedColors.put("lightcoral", "#F08080");
        mapCSSNamedColors.put("lightcyan", "#E0FFFF");
        mapCSSNamedColors.put("lightgoldenrodyellow", "#FAFAD2");
        mapCSSNamedColors.put("lightgray", "#D3D3D3");
        mapCSSNamedColors.put("lightgreen", "#90EE90");
        mapCSSNamedColors.put("lightgrey", "#D3D3D3");
        mapCSSNamedColors.put("lightpink", "#FFB6C1");
        mapCSSNamedColors.put("lightsalmon", "#FFA07A");
        mapCSSNamedColors.put("lightseagreen", "#20B2AA");
        mapCSSNamedColors.put("lightskyblue", "#87CEFA");
        mapCSSNamedColors.put("lightslategray", "#778899");
        mapCSSNamedColors.put("lightslategrey", "#778899");
        mapCSSNamedColors.put("lightsteelblue", "#B0C4DE");
        mapCSSNamedColors.put("lightyellow", "#FFFFE0");
        mapCSSNamedColors.put("lime", "#00FF00");
        mapCSSNamedColors.put("limegreen", "#32CD32");
        mapCSSNamedColors.put("linen", "#FAF0E6");
        mapCSSNamedColors.put("magenta", "#FF00FF");
        mapCSSNamedColors.put("maroon", "#800000");
        mapCSSNamedColors.put("mediumaquamarine", "#66CDAA");
        mapCSSNamedColors.put("mediumblue", "#0000CD");
        mapCSSNamedColors.put("mediumorchid", "#BA55D3");
        mapCSSNamedColors.put("mediumpurple", "#9370DB");
        mapCSSNamedColors.put("mediumseagreen", "#3CB371");
        mapCSSNamedColors.put("mediumslateblue", "#7B68EE");
        mapCSSNamedColors.put("mediumspringgreen", "#00FA9A");
        mapCSSNamedColors.put("mediumturquoise", "#48D1CC");
        mapCSSNamedColors.put("mediumvioletred", "#C71585");
        mapCSSNamedColors.put("midnightblue", "#191970");
        mapCSSNamedColors.put("mintcream", "#F5FFFA");
        mapCSSNamedColors.put("mistyrose", "#FFE4E1");
        mapCSSNamedColors.put("moccasin", "#FFE4B5");
        mapCSSNamedColors.put("navajowhite", "#FFDEAD");
        mapCSSNamedColors.put("navy", "#000080");
        mapCSSNamedColors.put("oldlace", "#FDF5E6");
        mapCSSNamedColors.put("olive", "#808000");
        mapCSSNamedColors.put("olivedrab", "#6B8E23");
        mapCSSNamedColors.put("orange", "#FFA500");
        mapCSSNamedColors.put("orangered", "#FF4500");
        mapCSSNamedColors.put("orchid", "#DA70D6");
        mapCSSNamedColors.put("palegoldenrod", "#EEE8AA");
        mapCSSNamedColors.put("palegreen", "#98FB98");
        mapCSSNamedColors.put("paleturquoise", "#AFEEEE");
        mapCSSNamedColors.put("palevioletred", "#DB7093");
        mapCSSNamedColors.put("papayawhip", "#FFEFD5");
        mapCSSNamedColors.put("peachpuff", "#FFDAB9");
        mapCSSNamedColors.put("peru", "#CD853F");
        mapCSSNamedColors.put("pink", "#FFC0CB");
        mapCSSNamedColors.put("plum", "#DDA0DD");
        mapCSSNamedColors.put("powderblue", "#B0E0E6");
        mapCSSNamedColors.put("purple", "#800080");
        mapCSSNamedColors.put("rebeccapurple", "#663399");
        mapCSSNamedColors.put("red", "#FF0000");
        mapCSSNamedColors.put("rosybrown", "#BC8F8F");
        mapCSSNamedColors.put("royalblue", "#4169E1");
        mapCSSNamedColors.put("saddlebrown", "#8B4513");
        mapCSSNamedColors.put("salmon", "#FA8072");
        mapCSSNamedColors.put("sandybrown", "#F4A460");
        mapCSSNamedColors.put("seagreen", "#2E8B57");
        mapCSSNamedColors.put("seashell", "#FFF5EE");
        mapCSSNamedColors.put("sienna", "#A0522D");
        mapCSSNamedColors.put("silver", "#C0C0C0");
        mapCSSNamedColors.put("skyblue", "#87CEEB");
        mapCSSNamedColors.put("slateblue", "#6A5ACD");
        mapCSSNamedColors.put("slategray", "#708090");
        mapCSSNamedColors.put("slategrey", "#708090");
        mapCSSNamedColors.put("snow", "#FFFAFA");
        mapCSSNamedColors.put("springgreen", "#00FF7F");
        mapCSSNamedColors.put("steelblue", "#4682B4");
        mapCSSNamedColors.put("tan", "#D2B48C");
        mapCSSNamedColors.put("teal", "#008080");
        mapCSSNamedColors.put("thistle", "#D8BFD8");
        mapCSSNamedColors.put("tomato", "#FF6347");
        mapCSSNamedColors.put("turquoise", "#40E0D0");
        mapCSSNamedColors.put("violet", "#EE82EE");
        mapCSSNamedColors.put("wheat", "#F5DEB3");
        mapCSSNamedColors.put("white", "#FFFFFF");
        mapCSSNamedColors.put("whitesmoke", "#F5F5F5");
        mapCSSNamedColors.put("yellow", "#FFFF00");
        mapCSSNamedColors.put("yellowgreen", "#9ACD32");
    }

    /**
     * Maps to opaque black, the same value the one-argument parseColor uses as its default.
     */
    public static final String HEADER_INITIAL = "initial";
    public static final String HEADER_HEX = "#";
    public static final String HEADER_RGB = "rgb";
    public static final String HEADER_RGBA = "rgba";
    public static final String HEADER_HSL = "hsl";
    public static final String HEADER_HSLA = "hsla";

    /**
     * Uses opaque black "#FF000000" as the fallback for empty or unknown input.
     */
    public static String parseColor(String str) {
        return parseColor(str, "#FF000000");
    }

    /**
     * Only empty input, failed variable lookups and unknown names fall back to defColor. Hex, rgb
     * and hsl results are returned without checking that Android can parse them.
     */
    public static String parseColor(String str, String defColor) {
        if (TextUtils.isEmpty(str)) {
            return defColor;
        }
        // The whole string goes to getConfigValue. A null result throws NullPointerException on
        // toString, which is caught and yields defColor. The recursive call uses the one-argument
        // overload, so a resolved value that is itself unknown becomes black rather than defColor.
        if (str.contains(CSS_VAR_PREFIX)) {
            try {
                Object config = AppThemeUtil.INSTANCE.getConfigValue(str);
                return parseColor(config.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return defColor;
            }
        }
        // 将色值转为不区分大小写形式，并去除前后空格
        str = str.toLowerCase().trim();
        if (str.equals(HEADER_INITIAL)) {
            return "#FF000000";
        }
        if (str.startsWith(HEADER_HEX)) {
            return parseHexColor(str);
        } else if (str.startsWith(HEADER_RGB) || str.startsWith(HEADER_RGBA)) {
            return parseRGBAColor(str);
        } else if (str.startsWith(HEADER_HSL) || str.startsWith(HEADER_HSLA)) {
            return parseHSLAColor(str);
        } else {
            // A miss in the table returns defColor. A string such as "transparent" is not in the
            // table, so it falls back this way.
            str = mapCSSNamedColors.get(str);
            if (str == null) {
                str = defColor;
            }
            return str;
        }
    }

    /**
     * Expects h in degrees and s and l as fractions from 0 to 1. C is chroma, m lifts all three
     * channels to the target lightness, and x is the middle channel. The sector (int)h/60 picks
     * which channel gets C, x or 0. Example h=30, s=1, l=0.5: C=1, m=0, x=0.5, sector 0, so R=255,
     * G=round(127.5)=128, B=0.
     */
    public static int[] HSLToRGBColor(float h, float s, float l) {
        float C = (1 - Math.abs(2 * l - 1)) * s;// 色彩饱和度
        float m = l - 0.5f * C;
        float x = C * (1 - Math.abs((h / 60) % 2 - 1));
        int R, G, B;
        // Integer division truncates toward zero, so h=-30 still lands in sector 0, while h=-60 or
        // h>=420 reaches the default and gives black.
        switch (((int) h) / 60) {
            case 0:
                R = Math.round((C + m) * 255);
                G = Math.round((x + m) * 255);
                B = Math.round(m * 255);
                break;
            case 1:
                R = Math.round((x + m) * 255);
                G = Math.round((C + m) * 255);
                B = Math.round(m * 255);
                break;
            case 2:
                R = Math.round(m * 255);
                G = Math.round((C + m) * 255);
                B = Math.round((x + m) * 255);
                break;
            case 3:
                R = Math.round(m * 255);
                G = Math.round((x + m) * 255);
                B = Math.round((C + m) * 255);
                break;
            case 4:
                R = Math.round((x + m) * 255);
                G = Math.round(m * 255);
                B = Math.round((C + m) * 255);
                break;
            case 5:
            // Case 6 catches h from 360 up to 419, so a hue of exactly 360 renders like 0 (red)
            // instead of black.
            case 6:
                R = Math.round((C + m) * 255);
                G = Math.round(m * 255);
                B = Math.round((x + m) * 255);
                break;
            default:
                R = 0;
                G = 0;
                B = 0;
        }
        // Clamping keeps each channel in 0..255 when s or l lie outside 0..1, for example l=1.5
        // makes m exceed 1.
        return new int[]{constrain(R, 0, 255), constrain(G, 0, 255), constrain(B, 0, 255)};
    }

    private static int constrain(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /**
     * 生成多状态的颜色
     *
     * @param normalColor  未选中状态的颜色
     * @param checkedColor 选中状态的颜色
     * @return 对应的ColorStateList
     */
    public static ColorStateList getColorStateList(int normalColor, int checkedColor) {
        // ColorStateList uses the first state set that matches. The first set needs both checked
        // and selected, and the second needs neither. A view that is checked but not selected
        // matches neither entry and gets the list's default color.
        int[] colors = new int[]{checkedColor, normalColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked, android.R.attr.state_selected};
        states[1] = new int[]{-android.R.attr.state_checked, -android.R.attr.state_selected};
        return new ColorStateList(states, colors);
    }

    /**
     * Pads to at least two hex digits, for example 5 gives "05" and 255 gives "ff". Callers must
     * pass 0..255 to get exactly one byte: 256 gives "100" and -1 gives "ffffffff", which changes
     * the length of the assembled color.
     */
    public static String intToHex2String(int num) {
        String hex;
        try {
            hex = Integer.toHexString(num);
        } catch (Exception e) {
            e.printStackTrace();
            hex = "00";
        }
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    public static String toHexColor(int colorInt) {
        return ColorUtil.INSTANCE.valueOf(colorInt);
    }

    /**
     * The color goes through parseColorInt, so a string Android cannot parse is judged as white.
     */
    public static boolean isLightColor(String color) {
        return ColorUtil.INSTANCE.isLightColor(GZLColorUtil.parseColorInt(color));
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings such as "#abcde" or a stripped
     * "rgb" remainder, and those become Color.WHITE. Empty input never reaches this fallback,
     * because parseColor already turned it into black. Example: "#abcd" becomes "#ddaabbcc", then
     * the int 0xDDAABBCC.
     */
    public static int parseColorInt(String str) {
        int color;
        try {
            color = Color.parseColor(parseColor(str));
        } catch (Exception e) {
            e.printStackTrace();
            color = Color.WHITE;
        }
        return color;
    }

    /**
     * Strips every "hsla(", "hsl(" and ")" and splits on commas, or on spaces if there are no
     * commas. A single value with neither is returned as the bare remainder, for example "hsl(0)"
     * gives "0". Only the first four values are used.
     */
    public static String parseHSLAColor(String str) {
        // The prefix is checked before stripping, so only "hsla" emits an alpha byte. A fourth
        // value inside "hsl(...)" is parsed but dropped.
        boolean withAlpha = str.startsWith("hsla");
        str = str.replaceAll("hsla\\(", "");
        str = str.replaceAll("hsl\\(", "");
        str = str.replaceAll("\\)", "");
        String[] values = null;
        if (str.contains(",")) {
            values = str.split(",");
        } else if (str.contains(" ")) {
            values = str.split(" ");
        }
        if (values != null) {
            float h = 0f;
            float s = 0f;
            float l = 0f;
            float alpha = 1f;
            float val;
            for (int i = 0; i < values.length; i++) {
                // Every component goes through parsePercent: "100%" becomes 1.0 and a bare hue
                // "120" stays 120. A unit such as "120deg" makes Float.parseFloat throw
                // NumberFormatException, which escapes to the caller.
                val = parsePercent(values[i].trim());
                switch (i) {
                    case 0:
                        h = val;
                        break;
                    case 1:
                        s = val;
                        break;
                    case 2:
                        l = val;
                        break;
                    case 3:
                        alpha = val;
                        break;
                }
            }
            // Example "hsla(120, 100%, 50%, 0.5)": rgb is {0,255,0}, alpha is (int)(0.5*255)=127,
            // so the result is "#7f00ff00".
            int[] rgb = HSLToRGBColor(h, s, l);
            // 0xAARRGGBB
            StringBuilder sb = new StringBuilder();
            sb.append(HEADER_HEX);
            if (withAlpha) {
                // Alpha is written first because Android reads eight-digit hex as #AARRGGBB.
                sb.append(intToHex2String((int) (alpha * 255)));
            }
            for (int i : rgb) {
                sb.append(intToHex2String(i));
            }
            str = sb.toString();
        }
        return str;
    }

    private static String parseHexColor(String str) {
        // Length counts the '#'. "#abc" becomes "#aabbcc". "#abcd" becomes "#ddaabbcc", with the
        // fourth digit doubled at the front as alpha. Other lengths pass through.
        if (str.length() == 4 || str.length() == 5) {
            // The characters are not checked as hex digits. Bad ones only fail later, in
            // Color.parseColor.
            char c1 = str.charAt(1);
            char c2 = str.charAt(2);
            char c3 = str.charAt(3);
            StringBuilder sb = new StringBuilder();
            sb.append(str.charAt(0)).append(c1).append(c1).append(c2).append(c2).append(c3).append(c3);
            if (str.length() == 5) {
                char c4 = str.charAt(4);
                sb.insert(1, c4).insert(1, c4);
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * A value ending in "%" is read as a whole-number percent and divided by 100, so "75%" gives
     * 0.75. Any other value is read as a plain float, so "0.3" gives 0.3. This lets alpha "50%"
     * and "0.5" mean the same.
     */
    public static float parsePercent(String pStr) {
        float pVal = 0f;
        if (pStr.endsWith("%")) {
            // Every "%" is removed, so "5%%" reads as 5%.
            pStr = pStr.replaceAll("%", "");
            try {
                // Integer.parseInt rejects fractions such as "50.5%". The exception is logged and
                // 0 is returned, because pVal was never reassigned.
                pVal = Integer.parseInt(pStr);
                return pVal / 100f;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Unlike the percent branch, a malformed number here throws NumberFormatException to
            // the caller.
            pVal = Float.parseFloat(pStr);
        }
        return pVal;
    }

    /**
     * Splits like parseHSLAColor. Each channel is read with Double.parseDouble and truncated, so
     * "127.9" becomes 127, or "7f". A percent channel such as "50%" throws NumberFormatException.
     * Example "rgba(255, 0, 0, 50%)": "ff0000", then alpha 127 ("7f") is put in front, giving
     * "#7fff0000".
     */
    public static String parseRGBAColor(String str) {
        boolean withAlpha = str.startsWith("rgba");
        str = str.replaceAll("rgba\\(", "");
        str = str.replaceAll("rgb\\(", "");
        str = str.replaceAll("\\)", "");
        String[] values = null;
        if (str.contains(",")) {
            values = str.split(",");
        } else if (str.contains(" ")) {
            values = str.split(" ");
        }
        if (values != null) {
            // 0xAARRGGBB
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                String val = values[i].trim();
                switch (i) {
                    case 0:
                        sb.append(intToHex2String((int) Double.parseDouble(val)));
                        break;
                    case 1:
                        sb.append(intToHex2String((int) Double.parseDouble(val)));
                        break;
                    case 2:
                        sb.append(intToHex2String((int) Double.parseDouble(val)));
                        break;
                    case 3:
                        // For "rgb(...)" with four values the fourth is ignored. Alpha is inserted
                        // at index 0 so that it comes before the channels.
                        if (withAlpha) {
                            float percent = parsePercent(val);
                            sb.insert(0, intToHex2String((int) (percent * 255)));
                        }
                        break;
                    default:
                        // Values past the fourth are appended as extra bytes, which lengthens the
                        // hex string.
                        sb.append(intToHex2String((int) Double.parseDouble(val)));
                        break;
                }
            }
            // "#" is added last so that the alpha insert at index 0 above still lands right after
            // it.
            sb.insert(0, HEADER_HEX);
            str = sb.toString();
        }
        return str;
    }
}
