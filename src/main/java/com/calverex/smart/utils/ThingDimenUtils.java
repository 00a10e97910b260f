package com.calverex.smart.utils;

import android.text.TextUtils;

import com.calverex.smart.theme.ThingTheme;

/**
 * Sizes named in the UI config, in dp: a number ("12"), a theme size ("P4", "T4.h"), or an
 * expression of them ("@Corner(0.5T4.h+12)": terms added or subtracted, each a number, a theme
 * size or a factor times a theme size). A proxy set by the UI components replaces the evaluation.
 */
public class ThingDimenUtils {

    public interface DimenCalculationProxy {
        float calculate(String expression);
    }

    private static volatile DimenCalculationProxy sProxy;

    private ThingDimenUtils() {
    }

    public static void setGlobalDimenCalculationProxy(DimenCalculationProxy proxy) {
        sProxy = proxy;
    }

    public static float getCorner(String expression) {
        return getNormalDimen(expression);
    }

    public static float getNormalDimen(String expression) {
        DimenCalculationProxy proxy = sProxy;
        if (proxy != null) {
            return proxy.calculate(expression);
        }
        return evaluate(expression);
    }

    public static boolean isFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Float.parseFloat(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static float evaluate(String expression) {
        if (TextUtils.isEmpty(expression)) {
            return 0f;
        }
        String body = expression.trim();
        if (body.startsWith("@")) {
            int open = body.indexOf('(');
            int close = body.lastIndexOf(')');
            if (open > 0 && close > open) {
                body = body.substring(open + 1, close);
            }
        }
        float total = 0f;
        int sign = 1;
        StringBuilder term = new StringBuilder();
        for (int i = 0; i <= body.length(); i++) {
            char c = i < body.length() ? body.charAt(i) : '+';
            if ((c == '+' || c == '-') && term.length() > 0) {
                total += sign * term(term.toString().trim());
                term.setLength(0);
                sign = c == '-' ? -1 : 1;
            } else if (c == '-' && term.length() == 0) {
                sign = -sign;
            } else if (c != '+') {
                term.append(c);
            }
        }
        return total;
    }

    private static float term(String term) {
        if (isFloat(term)) {
            return Float.parseFloat(term);
        }
        int i = 0;
        while (i < term.length() && (Character.isDigit(term.charAt(i)) || term.charAt(i) == '.')) {
            i++;
        }
        float factor = i == 0 ? 1f : Float.parseFloat(term.substring(0, i));
        return factor * ThingTheme.INSTANCE.getDimen(term.substring(i));
    }
}
