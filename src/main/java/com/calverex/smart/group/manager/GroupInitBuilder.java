/*
 * Holds one set of initialisation values as a single Serializable object: several ID and code
 * strings, two string lists, a mesh type, a GroupType and a low-power flag. Instances come from
 * the nested Builder, whose fluent setters fill its own fields before build copies them across.
 * They can also come from the public no-argument constructor followed by the plain setters.
 * Nothing is validated, so unset strings, lists and groupType stay null, groupId stays 0 and
 * supportLowPower stays false. The object remains mutable after it is built.
 */
package com.calverex.smart.group.manager;

import com.calverex.group_usecase_api.core.GroupType;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization writes every field, so any list implementation and GroupType value stored here
 * must itself be serializable for writing to succeed.
 */
public class GroupInitBuilder implements Serializable {
    private String categoryCode;
    private List<String> codes;
    private String devId;
    private long groupId;
    private GroupType groupType;
    private String localId;
    private String meshType;
    private List<String> pccs;
    private String productId;
    private boolean supportLowPower;
    private String vendorId;

    /**
     * The fields are package-private so the private constructor can read them directly. build may
     * be called more than once, and each call yields a new object from the builder's current
     * values. Reassigning a builder field afterwards does not change objects already built.
     */
    public static class Builder {
        String categoryCode;
        List<String> codes;
        String devId;
        long groupId;
        GroupType groupType;
        String localId;
        String meshType;
        List<String> pccs;
        String productId;
        boolean supportLowPower;
        String vendorId;

        public GroupInitBuilder build() {
            return new GroupInitBuilder(this);
        }

        public Builder setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
            return this;
        }

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list's contents
         * are seen by the builder and by every object built from it.
         */
        public Builder setCodes(List<String> codes) {
            this.codes = codes;
            return this;
        }

        public Builder setDevId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setGroupType(GroupType groupType) {
            this.groupType = groupType;
            return this;
        }

        public Builder setLocalId(String localId) {
            this.localId = localId;
            return this;
        }

        public Builder setMeshType(String meshType) {
            this.meshType = meshType;
            return this;
        }

        public Builder setPccs(List<String> pccs) {
            this.pccs = pccs;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setSupportLowPower(boolean supportLowPower) {
            this.supportLowPower = supportLowPower;
            return this;
        }

        public Builder setVendorId(String vendorId) {
            this.vendorId = vendorId;
            return this;
        }
    }

    public GroupInitBuilder() {
    }

    /**
     * Copies field by field. The two lists are shared by reference, so the builder and any objects
     * built from it all see the same list contents.
     */
    private GroupInitBuilder(Builder builder) {
        this.devId = builder.devId;
        this.groupId = builder.groupId;
        this.vendorId = builder.vendorId;
        this.localId = builder.localId;
        this.productId = builder.productId;
        this.categoryCode = builder.categoryCode;
        this.pccs = builder.pccs;
        this.codes = builder.codes;
        this.meshType = builder.meshType;
        this.groupType = builder.groupType;
        this.supportLowPower = builder.supportLowPower;
    }

    public String getCategoryCode() {
        return this.categoryCode;
    }

    public List<String> getCodes() {
        return this.codes;
    }

    public String getDevId() {
        return this.devId;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public GroupType getGroupType() {
        return this.groupType;
    }

    public String getLocalId() {
        return this.localId;
    }

    public String getMeshType() {
        return this.meshType;
    }

    public List<String> getPccs() {
        return this.pccs;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public boolean isSupportLowPower() {
        return this.supportLowPower;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setMeshType(String meshType) {
        this.meshType = meshType;
    }

    public void setPccs(List<String> pccs) {
        this.pccs = pccs;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSupportLowPower(boolean supportLowPower) {
        this.supportLowPower = supportLowPower;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
