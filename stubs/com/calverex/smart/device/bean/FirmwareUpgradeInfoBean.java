// Stand-in for the IoT cloud SDK: the firmware of one module of a device as the SDK hands it out.
package com.calverex.smart.device.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

public class FirmwareUpgradeInfoBean extends UpgradeInfoBean {
    /** Where a directly connected device's downloaded package lies on the phone. */
    private String filePath;

    public String getFilePath() { return filePath; }

    public void setFilePath(String filePath) { this.filePath = filePath; }
}
