/*
 * Row model for a title and value pair shown in the device-info list, tagged with the target
 * string inherited from IThingItem.
 */
package com.calverex.smart.device.info.api.bean;

public class BaseDeviceInfo extends IThingItem {

    private String title;
    private String subTitle;
    /**
     * Secondary value: ip_address rows keep the unmasked address here, and for
     * zig_channel_communication rows the delegate shows it as the operation button text.
     */
    private String rawSubTitle;

    /**
     * Leaves target null, so the delegate hides the operation button for such rows.
     */
    public BaseDeviceInfo(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public BaseDeviceInfo(String target, String title, String subTitle) {
        super(target);
        this.title = title;
        this.subTitle = subTitle;
    }

    public BaseDeviceInfo(String target, String title, String subTitle, String copyValue){
        super(target);
        this.title = title;
        this.subTitle = subTitle;
        this.rawSubTitle = copyValue;
    }

    public String getRawSubTitle() {
        return rawSubTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setRawSubTitle(String rawSubTitle) {
        this.rawSubTitle = rawSubTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
