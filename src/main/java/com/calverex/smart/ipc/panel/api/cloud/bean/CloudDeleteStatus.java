package com.calverex.smart.ipc.panel.api.cloud.bean;

/** Deleting cloud videos: the steps, the screen's confirmation and its answer. */
public class CloudDeleteStatus {
    public enum DeleteStatus {
        DELETE_TIME_RECHECK, DELETE_TIME_RANGE_ERROR, DELETE_TIME_SUCCESS, DELETE_TIME_ERROR
    }

    /** The screen's answer to a confirmation: delete or not. */
    public interface DeleteCheckListener {
        void onDeleteCheck(boolean isDelete);
    }

    /** Asked before a delete (RECHECK, answered through the check listener) or told it can't run. */
    public interface IDeleteStatusListener {
        void onDeleteStatusCheck(DeleteStatus deleteStatus, long dayNum, long partNum, boolean isToday,
                                 boolean isSuperPermission, DeleteCheckListener deleteCheckListener);
    }
}
