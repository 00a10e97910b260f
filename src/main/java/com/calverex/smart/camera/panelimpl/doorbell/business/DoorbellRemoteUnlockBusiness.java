package com.calverex.smart.camera.panelimpl.doorbell.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorbellLockOrder;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DpInfoBean;

import java.util.ArrayList;

/** The cloud's doorbell lock APIs: bound locks, remote unlock, lock names and their order. */
public class DoorbellRemoteUnlockBusiness extends Business {
    private static final String API_LOCK_BOUND_LIST = "thing.m.ipc.doorbell.lock.bound.list";
    private static final String API_REMOTE_UNLOCK = "thing.m.ipc.doorbell.lock.remote.unlock";
    private static final String API_LOCK_NAMES = "thing.m.ipc.doorbell.lock.dp.names";
    private static final String API_LOCK_ORDER = "thing.m.ipc.doorbell.lock.order.get";
    private static final String API_LOCK_BINDABLE_LIST = "thing.m.ipc.doorbell.lock.bindable.list";
    private static final String API_LOCK_BIND = "thing.m.ipc.doorbell.lock.bind";
    private static final String API_LOCK_UNBIND = "thing.m.ipc.doorbell.lock.unbind";

    public void getDoorLockBoundList(String devId, ResultListener<ArrayList<DoorLockBean>> listener) {
        ApiParams params = new ApiParams(API_LOCK_BOUND_LIST, "1.0");
        params.putPostData("devId", devId);
        asyncArrayList(params, DoorLockBean.class, listener);
    }

    public void remoteUnlockByDoorbell(String devId, String lockId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_REMOTE_UNLOCK, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("lockDevId", lockId);
        asyncRequestBoolean(params, listener);
    }

    public void getLockNames(String lockDevId, String devId, ResultListener<ArrayList<DpInfoBean>> listener) {
        ApiParams params = new ApiParams(API_LOCK_NAMES, "1.0");
        params.putPostData("lockDevId", lockDevId);
        params.putPostData("devId", devId);
        asyncArrayList(params, DpInfoBean.class, listener);
    }

    public void getLockOrder(String devId, int type, ResultListener<DoorbellLockOrder> listener) {
        ApiParams params = new ApiParams(API_LOCK_ORDER, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("type", type);
        asyncRequest(params, DoorbellLockOrder.class, listener);
    }

    public void getDoorLockBindableList(String devId, ResultListener<ArrayList<DoorLockBean>> listener) {
        ApiParams params = new ApiParams(API_LOCK_BINDABLE_LIST, "1.0");
        params.putPostData("devId", devId);
        asyncArrayList(params, DoorLockBean.class, listener);
    }

    public void bindDoorLock(String devId, String lockId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_LOCK_BIND, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("lockDevId", lockId);
        asyncRequestBoolean(params, listener);
    }

    /** lockIds: the locks' ids joined by commas. */
    public void unbindDoorLocks(String devId, String lockIds, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_LOCK_UNBIND, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("lockDevIds", lockIds);
        asyncRequestBoolean(params, listener);
    }
}
