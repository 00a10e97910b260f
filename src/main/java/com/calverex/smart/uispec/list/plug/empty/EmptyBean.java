package com.calverex.smart.uispec.list.plug.empty;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * A blank row of a list that parts its groups: its height in dp and its colour resource (0: none).
 */
public class EmptyBean implements IUIItemBean {
    private int heightDp;
    private int color;

    public int getHeightDp() { return heightDp; }

    public void setHeightDp(int heightDp) { this.heightDp = heightDp; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }
}
