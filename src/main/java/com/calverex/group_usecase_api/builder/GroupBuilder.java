package com.calverex.group_usecase_api.builder;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/** What a group model works on: the group or the device it starts from, and the chosen devices. */
public class GroupBuilder {
    private String devId;
    private String productId;
    private String vendorId;
    private String meshId;
    private long groupId;
    private String localId;
    private String categoryCode;
    private String meshType;
    private List<String> pccList;
    private List<String> codeList;
    private boolean supportLowPowerDevice;
    private String groupName;
    private Long groupBindRoomid = 0L;
    private ArrayList<DeviceBean> addBeans = new ArrayList<>();
    private ArrayList<DeviceBean> removeBeans = new ArrayList<>();
    private ArrayList<DeviceBean> allSelectedBeans = new ArrayList<>();
    private ArrayList<DeviceBean> memberBeans = new ArrayList<>();

    public static class Builder {
        private final GroupBuilder b = new GroupBuilder();

        public Builder setDevId(String devId) {
            b.devId = devId;
            return this;
        }

        public Builder setProductId(String productId) {
            b.productId = productId;
            return this;
        }

        public Builder setVendorId(String vendorId) {
            b.vendorId = vendorId;
            return this;
        }

        public Builder setMeshId(String meshId) {
            b.meshId = meshId;
            return this;
        }

        public Builder setGroupId(long groupId) {
            b.groupId = groupId;
            return this;
        }

        public Builder setLocalId(String localId) {
            b.localId = localId;
            return this;
        }

        public Builder setCategoryCode(String categoryCode) {
            b.categoryCode = categoryCode;
            return this;
        }

        public Builder setMeshType(String meshType) {
            b.meshType = meshType;
            return this;
        }

        public Builder setPccList(List<String> pccList) {
            b.pccList = pccList;
            return this;
        }

        public Builder setCodeList(List<String> codeList) {
            b.codeList = codeList;
            return this;
        }

        public Builder isSupportLowPowerDevice(boolean support) {
            b.supportLowPowerDevice = support;
            return this;
        }

        public GroupBuilder build() {
            return b;
        }
    }

    public String getDevId() {
        return devId;
    }

    public String getProductId() {
        return productId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getMeshType() {
        return meshType;
    }

    public List<String> getPccList() {
        return pccList;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    public boolean isSupportLowPowerDevice() {
        return supportLowPowerDevice;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getGroupBindRoomid() {
        return groupBindRoomid;
    }

    public void setGroupBindRoomid(Long groupBindRoomid) {
        this.groupBindRoomid = groupBindRoomid;
    }

    public ArrayList<DeviceBean> getAddBeans() {
        return addBeans;
    }

    public void setAddBeans(ArrayList<DeviceBean> addBeans) {
        this.addBeans = addBeans;
    }

    public ArrayList<DeviceBean> getRemoveBeans() {
        return removeBeans;
    }

    public void setRemoveBeans(ArrayList<DeviceBean> removeBeans) {
        this.removeBeans = removeBeans;
    }

    public ArrayList<DeviceBean> getAllSelectedBeans() {
        return allSelectedBeans;
    }

    /** The devices now chosen: those not yet members are to be added, members left out removed. */
    public void setAllSelectedBeans(ArrayList<DeviceBean> allSelectedBeans) {
        this.allSelectedBeans = allSelectedBeans == null ? new ArrayList<>() : allSelectedBeans;
        ArrayList<DeviceBean> add = new ArrayList<>();
        for (DeviceBean bean : this.allSelectedBeans) {
            if (bean != null && indexOf(memberBeans, bean.getDevId()) < 0) add.add(bean);
        }
        ArrayList<DeviceBean> remove = new ArrayList<>();
        for (DeviceBean bean : memberBeans) {
            if (indexOf(this.allSelectedBeans, bean.getDevId()) < 0) remove.add(bean);
        }
        addBeans = add;
        removeBeans = remove;
    }

    /** The group's members as the last query found them. */
    public void setMemberBeans(ArrayList<DeviceBean> memberBeans) {
        this.memberBeans = memberBeans == null ? new ArrayList<>() : memberBeans;
    }

    private static int indexOf(List<DeviceBean> beans, String devId) {
        for (int i = 0; i < beans.size(); i++) {
            DeviceBean bean = beans.get(i);
            if (bean != null && devId != null && devId.equals(bean.getDevId())) return i;
        }
        return -1;
    }
}
