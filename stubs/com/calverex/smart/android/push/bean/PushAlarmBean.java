// Stand-in for the IoT cloud SDK: an alarm push the cloud sends over MQTT (protocol 802); its
// data map carries "bizType" and the alarm's fields.
package com.calverex.smart.android.push.bean;

import java.util.Map;

public class PushAlarmBean {
    private Map<String, Object> datas;

    public Map<String, Object> getDatas() { return datas; }
    public void setDatas(Map<String, Object> datas) { this.datas = datas; }
}
