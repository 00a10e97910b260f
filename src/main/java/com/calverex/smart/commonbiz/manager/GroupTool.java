package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Makes the managers of groups, under keys that can't be taken for a devId, and tells the
 * registered client status listeners what the managed groups report.
 */
public class GroupTool {
    private static final Set<OnGroupStatusListener> LISTENERS = new CopyOnWriteArraySet<>();

    private final OnGroupStatusListener mDispatcher = new OnGroupStatusListener() {
        @Override
        public void onDpUpdate(long groupId, String dps) {
            for (OnGroupStatusListener l : LISTENERS) l.onDpUpdate(groupId, dps);
        }

        @Override
        public void onGroupInfoUpdate(long groupId) {
            notifyGroupInfoUpdate(groupId);
        }

        @Override
        public void onGroupRemoved(long groupId) {
            notifyGroupRemoved(groupId);
        }
    };

    public static String generateKey(long groupId) {
        return "group_" + groupId;
    }

    public String generateKey(GroupBean group) {
        return generateKey(group.getId());
    }

    public OperateAndStatusManager generateManager(GroupBean group) {
        return new OperateAndStatusGroupManager(group.getId(), mDispatcher);
    }

    public void registerClientStatusListener(OnGroupStatusListener listener) {
        if (listener != null) LISTENERS.add(listener);
    }

    public void unregisterClientStatusListener(OnGroupStatusListener listener) {
        if (listener != null) LISTENERS.remove(listener);
    }

    public static void notifyGroupInfoUpdate(long groupId) {
        for (OnGroupStatusListener l : LISTENERS) l.onGroupInfoUpdate(groupId);
    }

    public static void notifyGroupRemoved(long groupId) {
        for (OnGroupStatusListener l : LISTENERS) l.onGroupRemoved(groupId);
    }
}
