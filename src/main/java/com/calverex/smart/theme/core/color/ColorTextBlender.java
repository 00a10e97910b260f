package com.calverex.smart.theme.core.color;

/**
 * A background colour of the theme with the nine foreground levels (N1 text .. N9 faint line)
 * worked out for drawing on it.
 */
public class ColorTextBlender {
    public final int color;
    public final int N1;
    public final int N2;
    public final int N3;
    public final int N4;
    public final int N5;
    public final int N6;
    public final int N7;
    public final int N8;
    public final int N9;

    public ColorTextBlender(int color, int[] levels) {
        this.color = color;
        this.N1 = levels[0];
        this.N2 = levels[1];
        this.N3 = levels[2];
        this.N4 = levels[3];
        this.N5 = levels[4];
        this.N6 = levels[5];
        this.N7 = levels[6];
        this.N8 = levels[7];
        this.N9 = levels[8];
    }

    public int getColor() {
        return color;
    }

    public int getN1() {
        return N1;
    }

    public int getN2() {
        return N2;
    }

    public int getN3() {
        return N3;
    }

    public int getN4() {
        return N4;
    }

    public int getN5() {
        return N5;
    }

    public int getN6() {
        return N6;
    }

    public int getN7() {
        return N7;
    }

    public int getN8() {
        return N8;
    }

    public int getN9() {
        return N9;
    }

    /**
     * The levels drawn on this blender's N1 colour.
     */
    public ColorTextBlender N1() {
        return of(N1);
    }

    /**
     * The levels drawn on this blender's N2 colour.
     */
    public ColorTextBlender N2() {
        return of(N2);
    }

    /**
     * The levels drawn on this blender's N3 colour.
     */
    public ColorTextBlender N3() {
        return of(N3);
    }

    /**
     * The levels drawn on this blender's N4 colour.
     */
    public ColorTextBlender N4() {
        return of(N4);
    }

    /**
     * The levels drawn on this blender's N5 colour.
     */
    public ColorTextBlender N5() {
        return of(N5);
    }

    /**
     * The levels drawn on this blender's N6 colour.
     */
    public ColorTextBlender N6() {
        return of(N6);
    }

    /**
     * The levels drawn on this blender's N7 colour.
     */
    public ColorTextBlender N7() {
        return of(N7);
    }

    /**
     * The levels drawn on this blender's N8 colour.
     */
    public ColorTextBlender N8() {
        return of(N8);
    }

    /**
     * The levels drawn on this blender's N9 colour.
     */
    public ColorTextBlender N9() {
        return of(N9);
    }

    private static ColorTextBlender of(int color) {
        int[] levels = new int[9];
        for (int i = 0; i < 9; i++) {
            levels[i] = com.calverex.smart.theme.config.ThemeConfig.getThemeForegroundColor(
                    com.calverex.smart.theme.config.type.ThemeType.valueOf("N" + (i + 1)), color);
        }
        return new ColorTextBlender(color, levels);
    }
}
