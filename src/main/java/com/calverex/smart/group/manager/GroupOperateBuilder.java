/*
 * Bundles a group ID and name, a list of selected device strings and four callbacks (process,
 * success, failure, device query) into one Serializable object. Values are set on the nested
 * Builder and copied across by build, or set afterwards through the plain setters on a no-argument
 * instance. No field is checked, so an unset callback or list is null and groupId defaults to 0.
 * Code reading the callbacks must therefore allow for null.
 */
package com.calverex.smart.group.manager;

import com.calverex.smart.group.manager.callback.FailureCallback;
import com.calverex.smart.group.manager.callback.ProcessCallback;
import com.calverex.smart.group.manager.callback.QueryDeviceCallback;
import com.calverex.smart.group.manager.callback.SuccessCallback;

import java.io.Serializable;
import java.util.List;

/**
 * The callbacks are ordinary fields, so serializing an instance also serializes each callback that
 * is set. Writing fails with NotSerializableException if one of them is not serializable, while
 * null callbacks are simply written as null.
 */
public class GroupOperateBuilder implements Serializable {
    private List<String> allSelectDeviceList;
    private FailureCallback failureCallback;
    private long groupId;
    private String groupName;
    private ProcessCallback processCallback;
    private QueryDeviceCallback queryDeviceCallback;
    private SuccessCallback successCallback;

    /**
     * build may run repeatedly, and each result takes the builder's values at that moment. The
     * device list and callbacks are shared by reference rather than copied.
     */
    public static class Builder {
        List<String> allSelectDeviceList;
        FailureCallback failureCallback;
        long groupId;
        String groupName;
        ProcessCallback processCallback;
        QueryDeviceCallback queryDeviceCallback;
        SuccessCallback successCallback;

        public GroupOperateBuilder build() {
            return new GroupOperateBuilder(this);
        }

        public Builder setAllSelectDeviceList(List<String> allSelectDeviceList) {
            this.allSelectDeviceList = allSelectDeviceList;
            return this;
        }

        public Builder setFailureCallback(FailureCallback failureCallback) {
            this.failureCallback = failureCallback;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public Builder setProcessCallback(ProcessCallback processCallback) {
            this.processCallback = processCallback;
            return this;
        }

        public Builder setQueryDeviceCallback(QueryDeviceCallback queryDeviceCallback) {
            this.queryDeviceCallback = queryDeviceCallback;
            return this;
        }

        public Builder setSuccessCallback(SuccessCallback successCallback) {
            this.successCallback = successCallback;
            return this;
        }
    }

    /**
     * Leaves every field at its default, for callers that fill the object through the setters
     * instead of Builder.
     */
    public GroupOperateBuilder() {
    }

    /**
     * Copies all seven fields. The device list is the same object the builder holds, so changing
     * its contents through either one is visible through the other.
     */
    private GroupOperateBuilder(Builder builder) {
        this.groupId = builder.groupId;
        this.groupName = builder.groupName;
        this.allSelectDeviceList = builder.allSelectDeviceList;
        this.processCallback = builder.processCallback;
        this.successCallback = builder.successCallback;
        this.failureCallback = builder.failureCallback;
        this.queryDeviceCallback = builder.queryDeviceCallback;
    }

    public List<String> getAllSelectDeviceList() {
        return this.allSelectDeviceList;
    }

    public FailureCallback getFailureCallback() {
        return this.failureCallback;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public ProcessCallback getProcessCallback() {
        return this.processCallback;
    }

    public QueryDeviceCallback getQueryDeviceCallback() {
        return this.queryDeviceCallback;
    }

    public SuccessCallback getSuccessCallback() {
        return this.successCallback;
    }

    public void setAllSelectDeviceList(List<String> allSelectDeviceList) {
        this.allSelectDeviceList = allSelectDeviceList;
    }

    public void setFailureCallback(FailureCallback failureCallback) {
        this.failureCallback = failureCallback;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setProcessCallback(ProcessCallback processCallback) {
        this.processCallback = processCallback;
    }

    public void setQueryDeviceCallback(QueryDeviceCallback queryDeviceCallback) {
        this.queryDeviceCallback = queryDeviceCallback;
    }

    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }
}
