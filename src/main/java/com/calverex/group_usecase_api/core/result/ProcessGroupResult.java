package com.calverex.group_usecase_api.core.result;

import java.util.ArrayList;
import java.util.List;

/** Progress of a group save that runs device by device. */
public class ProcessGroupResult implements IGroupResult {
    private int process;
    private int size;
    public int successCount;
    public int failCount;
    public List<String> failDevices = new ArrayList<>();
    public List<String> successDeviceIds = new ArrayList<>();

    public ProcessGroupResult(int size) {
        this.size = size;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getSize() {
        return size;
    }
}
