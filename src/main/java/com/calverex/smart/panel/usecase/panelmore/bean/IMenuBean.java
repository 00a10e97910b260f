/*
 * Describes one menu row: texts, colors, icons, a click flag, a target, a sort order, a tag, a
 * data payload and switch settings. Constructors delegate down to a few that assign fields
 * directly, filling omitted values with "" for subtitle and tag, -1 for subtitle color, 0 for
 * order and null for data. Overloads taking a title resource id resolve it, and any subtitle
 * resource id, through the ThingSdk application and hardcode click to "1". No constructor sets
 * icons, title color or size, switch fields, needToken or the menu type; these come only from
 * setters.
 */
package com.calverex.smart.panel.usecase.panelmore.bean;

import android.text.TextUtils;

import com.calverex.smart.sdk.ThingSdk;

public class IMenuBean {
    // "1" marks the item as clickable
    private String click;
    //点击事件
    private String target;
    private String switchBtnContentDesc;
    private String subTitle;
    private String title;
    private String tag;
    private String icon;
    private String bigIcon;
    private String itemContentDesc;
    private String imageMenu;
    /**
     * Every constructor sets subTitleColor, to -1 unless a color is passed, while titleColor,
     * titleSize and both resource ids stay 0 until their setters run.
     */
    private int subTitleColor;
    private int titleColor;
    private int titleSize;
    private int iconResId;
    private String subTitleContentDesc;
    private int bigIconResId;
    /**
     * Stays 0 unless an order-taking constructor or setOrder supplies a value.
     */
    private float order;
    /**
     * Untyped payload that stays null unless the direct full constructor assigns it or setData is
     * called.
     */
    private Object data;
    private String switchSubTitle;
    private int switchMode;
    //是否需要携带token
    private String needToken;

    /**
     * Null until setMenuTypeEnum is called, since no constructor sets it.
     */
    private MenuTypeEnum menuTypeEnum;

    /**
     * Leaves every String null, including click, so isClick returns false for such an item.
     */
    public IMenuBean() {
        this.subTitleColor = -1;
    }

    /**
     * Delegates with an empty subtitle and tag, ending at the resource-title constructor, which
     * passes subtitle color -1 and click "1".
     */
    public IMenuBean(int titleResId, String target) {
        this(titleResId, "", target, "");
    }

    public IMenuBean(int titleResId, String subTitle, String target) {
        this(titleResId, subTitle, target, "");
    }

    public IMenuBean(int titleResId, String subTitle, String target, String tag) {
        this(titleResId, subTitle, -1, target, tag);
    }

    /**
     * Looks the title up as a string resource on ThingSdk's application and hardcodes click to
     * "1", so every item built from a title resource id is clickable.
     */
    public IMenuBean(int titleResId, String subTitle, int subTitleColor, String target, String tag) {
        this(ThingSdk.getApplication().getString(titleResId), subTitle, subTitleColor, "1", target, tag);
    }

    public IMenuBean(int titleResId, int subTitleResId, int subTitleColor, String target, String tag) {
        this(ThingSdk.getApplication().getString(titleResId), ThingSdk.getApplication().getString(subTitleResId), subTitleColor, "1", target, tag);
    }

    /**
     * String-title forms take click explicitly; this one passes an empty subtitle, and the next
     * overload adds tag "" and color -1, leaving order at 0 and data null.
     */
    public IMenuBean(String title, String click, String target) {
        this(title, "", click, target);
    }

    public IMenuBean(String title, String subTitle, String click, String target) {
        this(title, subTitle, -1, click, target, "");
    }

    /**
     * Routes to the full constructor with subtitle color -1 and null data.
     */
    public IMenuBean(String title, String subTitle, String click, String target, float order, String tag) {
        this(title, subTitle, -1, click, target, order, tag, null);
    }

    /**
     * Unlike the other order-taking overloads, this one reaches the constructor that forces tag to
     * "" and leaves data null.
     */
    public IMenuBean(String title, String click, String target, float order) {
        this(title, "", click, target, order);
    }

    /**
     * Delegates through the subtitle form with an empty subtitle, so the tag passed here is kept.
     */
    public IMenuBean(String title, String click, String target, float order, String tag) {
        this(title, "", click, target, order, tag);
    }

    public IMenuBean(String title, String click, String target, float order, String tag, Object data) {
        this(title, "", -1, click, target, order, tag, data);
    }

    public IMenuBean(String title, String subTitle, String click, String target, float order, String tag, Object data) {
        this(title, subTitle, -1, click, target, order, tag, data);
    }

    /**
     * Sets tag to "" itself instead of taking one, and leaves data null.
     */
    public IMenuBean(String title, String subTitle, String click, String target, float order) {
        this.title = title;
        this.click = click;
        this.target = target;
        this.subTitleColor = -1;
        this.subTitle = subTitle;
        this.tag = "";
        this.order = order;
    }

    /**
     * The only constructor that assigns data; every overload taking order together with a tag ends
     * here.
     */
    public IMenuBean(String title, String subTitle, int subTitleColor, String click, String target, float order, String tag, Object data) {
        this.title = title;
        this.click = click;
        this.target = target;
        this.subTitleColor = subTitleColor;
        this.subTitle = subTitle;
        this.tag = tag;
        this.order = order;
        this.data = data;
    }

    /**
     * Leaves order at 0 and data null; both the title-resource overloads and the short
     * string-title overloads end here.
     */
    public IMenuBean(String title, String subTitle, int subTitleColor, String click, String target, String tag) {
        this.title = title;
        this.click = click;
        this.target = target;
        this.subTitleColor = subTitleColor;
        this.subTitle = subTitle;
        this.tag = tag;
    }

    /**
     * Leaves click and target null, so isClick reports false and there is nothing to open.
     */
    public IMenuBean(String title, String subTitle) {
        this.subTitleColor = -1;
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getBigIcon() {
        return this.bigIcon;
    }

    public int getBigIconResId() {
        return this.bigIconResId;
    }

    public String getClick() {
        return this.click;
    }

    public Object getData() {
        return this.data;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public String getImageMenu(){
        return this.imageMenu;
    }

    public String getItemContentDesc() {
        return this.itemContentDesc;
    }

    public MenuTypeEnum getMenuTypeEnum() {
        return this.menuTypeEnum;
    }

    public String getNeedToken() {
        return this.needToken;
    }

    public float getOrder() {
        return this.order;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public int getSubTitleColor() {
        return this.subTitleColor;
    }

    public String getSubTitleContentDesc() {
        return this.subTitleContentDesc;
    }

    public String getSwitchBtnContentDesc() {
        return this.switchBtnContentDesc;
    }

    public int getSwitchMode() {
        return this.switchMode;
    }

    public String getSwitchSubTitle() {
        return this.switchSubTitle;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTarget() {
        return this.target;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTitleColor() {
        return this.titleColor;
    }

    public int getTitleSize() {
        return this.titleSize;
    }

    /**
     * TextUtils.equals treats null as unequal to "1", so a null click gives false; only the exact
     * string "1" counts, not "true" or " 1".
     */
    public boolean isClick() {
        return TextUtils.equals("1", this.click);
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setBigIconResId(int bigIconResId) {
        this.bigIconResId = bigIconResId;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setImageMenu(String imageMenu){
        this.imageMenu = imageMenu;
    }

    public void setItemContentDesc(String itemContentDesc) {
        this.itemContentDesc = itemContentDesc;
    }

    public void setMenuTypeEnum(MenuTypeEnum menuTypeEnum) {
        this.menuTypeEnum = menuTypeEnum;
    }

    public void setNeedToken(String needToken) {
        this.needToken = needToken;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public void setSubTitleContentDesc(String subTitleContentDesc) {
        this.subTitleContentDesc = subTitleContentDesc;
    }

    public void setSwitchBtnContentDesc(String switchBtnContentDesc) {
        this.switchBtnContentDesc = switchBtnContentDesc;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public void setSwitchSubTitle(String switchSubTitle) {
        this.switchSubTitle = switchSubTitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * Each constant stores an int code: SUBHEADING is 1 and SWITCH is 2.
     */
    public enum MenuTypeEnum {
        SUBHEADING(1),
        SWITCH(2);

        private int type;

        MenuTypeEnum(int type) {
            this.type = type;
        }
    }
}
