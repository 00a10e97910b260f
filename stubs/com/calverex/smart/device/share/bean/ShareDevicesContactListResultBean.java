// Stand-in for the IoT cloud SDK's device-share bean: a page of the accounts the user shared with
// lately.
package com.calverex.smart.device.share.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareDevicesContactListResultBean {
    private List<ContactBean> list = new ArrayList<>();

    public List<ContactBean> getList() { return list; }
    public void setList(List<ContactBean> list) { this.list = list; }

    public static class ContactBean {
        /** The recent-share id the cloud deletes the contact by. */
        public String uid;
        private String username;
        private String memberName;
        private String name;
        private String headPic;

        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public String getMemberName() { return memberName; }
        public void setMemberName(String memberName) { this.memberName = memberName; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getHeadPic() { return headPic; }
        public void setHeadPic(String headPic) { this.headPic = headPic; }
    }
}
