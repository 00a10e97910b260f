package com.calverex.stencil.bean;

/**
 * The divider under a menu row: a full-width one (middle) between sections, a thin one
 * (thinMiddle) between rows of one section.
 */
public class BorderBean {
    private boolean middle;
    private boolean thinMiddle;

    public BorderBean(boolean middle, boolean thinMiddle) {
        this.middle = middle;
        this.thinMiddle = thinMiddle;
    }

    public boolean isMiddle() {
        return middle;
    }

    public boolean isThinMiddle() {
        return thinMiddle;
    }
}
