package com.calverex.smart.ipc.old.panelmore.adapter.item;

/**
 * A text button drawn in one of two colours.
 */
public class ButtonUpdateItem extends ButtonItem {

    public enum ButtonColor {
        BLACK, BLUE
    }

    private final ButtonColor color;

    public ButtonUpdateItem(String id, String btText, ButtonColor color) {
        super(id, btText);
        this.color = color;
    }

    public ButtonColor getColor() {
        return color;
    }
}
