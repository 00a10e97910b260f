package com.calverex.group_usecase_api.core.result;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;

import java.util.ArrayList;

/** A mesh group's save: the devices that failed. */
public class MeshGroupResult implements IGroupResult {
    private long groupId;
    private ArrayList<MeshGroupFailBean> meshGroupFailList;

    public MeshGroupResult(long groupId, ArrayList<MeshGroupFailBean> meshGroupFailList) {
        this.groupId = groupId;
        this.meshGroupFailList = meshGroupFailList;
    }

    public long getGroupId() {
        return groupId;
    }

    public ArrayList<MeshGroupFailBean> getMeshGroupFailList() {
        return meshGroupFailList;
    }
}
