/*
 * Base list item with public flags for visibility, custom click handling and custom UI, plus a
 * target tag. DevInfoDelegate skips items with isCustomUI set and sends taps on customClick items
 * to the custom listener.
 */
package com.calverex.smart.device.info.api.bean;

public class IThingItem {

    /**
     * 是否显示该item，默认参与渲染
     */
    public boolean isShow = true;

    /**
     * 是否接管点击事件
     */
    public boolean customClick = false;

    /**
     * 是否通过自定义UI绘制
     */
    public boolean isCustomUI = false;

    /**
     * 具体的类型或标注
     */
    public String target;

    /**
     * Leaves target null; the flags keep their field defaults: shown, no custom click, no custom
     * UI.
     */
    public IThingItem() {
    }

    public IThingItem(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public boolean isCustomClick() {
        return customClick;
    }

    public boolean isCustomUI() {
        return isCustomUI;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCustomClick(boolean customClick) {
        this.customClick = customClick;
    }

    public void setCustomUI(boolean customUI) {
        isCustomUI = customUI;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
