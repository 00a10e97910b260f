package com.calverex.stencil.bean;

/**
 * A menu row as a model builds it: the panel's menu row
 * ({@link com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean}) with the description line the
 * message menus add. MenuUtils turns sections of them into the MenuBean rows the menu lists show.
 * switchMode 1 shows the row's switch on, 2 off, 0 no switch; click "1" makes the row clickable.
 */
public class IMenuBean extends com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean {
    private String titleDesc;

    public String getTitleDesc() {
        return titleDesc;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }
}
