// Stand-in for the IoT cloud SDK's device-share bean: one page of the users a device is shared with.
package com.calverex.smart.device.share.bean;

import java.util.ArrayList;
import java.util.List;

public class SharedUserInfoListBean {
    private List<SharedUserInfoExtBean> list = new ArrayList<>();
    private int pageSize;

    public List<SharedUserInfoExtBean> getList() { return list; }
    public void setList(List<SharedUserInfoExtBean> list) { this.list = list; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}
