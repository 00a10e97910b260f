/*
 * Tracks generations of P2P work per device so that stale callbacks can tell they no longer own
 * the connection. createCurCounterP2p issues a new object with a higher baseIndex and makes it the
 * current one in a static map keyed by device id. Each can* check compares the caller's baseIndex
 * with the current object's, combined with its own connect, preview and end flags. The static maps
 * are guarded by the class lock, and per-object flags by LOCK_OBJECT.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class CounterP2p {
    public static final String PARENT_TAG = "MultiCamera";
    // 用来存放当前正在进行的资源
    private static Map<String, CounterP2p> sCounterP2pMap = new HashMap<>();

    // 每个设备最近一次分配的索引（clear/remove 后仍保留）
    private static final Map<String, Integer> sLastIndexMap = new HashMap<>();

    // 内部业务锁
    private final Object LOCK_OBJECT = new Object();

    // 基础索引
    private volatile int baseIndex;

    // 连接状态
    private volatile boolean isConnect;

    // 已断开
    private volatile boolean isDisconnect;

    // 播放状态
    private volatile boolean isStartPreview;

    // 已停止播放
    private volatile boolean isStopPreview;

    // 已结束
    private volatile boolean isOver;

    private DeviceBean mDeviceBean;

    private final String devId;

    /**
     * A null bean throws here, because the id is read at once.
     */
    public CounterP2p(DeviceBean mDeviceBean) {
        this.mDeviceBean = mDeviceBean;
        devId = mDeviceBean.getDevId();
    }

    public static synchronized void clear() {
        sCounterP2pMap.clear();
    }

    /**
     * 生成当前的CounterP2p
     */
    public static CounterP2p createCurCounterP2p(DeviceBean mDeviceBean) {
        String devId = mDeviceBean.getDevId();
        synchronized (CounterP2p.class) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            int index;
            if (curCounterP2p == null) {
                Integer lastIndex = sLastIndexMap.get(devId);
                index = lastIndex == null ? 1 : lastIndex;
            } else {
                index = curCounterP2p.baseIndex;
            }
            CounterP2p counterP2p = new CounterP2p(mDeviceBean);
            counterP2p.baseIndex = index + 1;
            sCounterP2pMap.put(devId, counterP2p);
            sLastIndexMap.put(devId, counterP2p.baseIndex);
            return counterP2p;
        }
    }

    /**
     * 获取当前的CounterP2p
     */
    public static synchronized CounterP2p getCurCounterP2p(String devId) {
        return sCounterP2pMap.get(devId);
    }

    /**
     * 是否可以连接使用中的P2P，需在各自调用的入口处调用
     */
    public boolean canCommonOperator() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            return curCounterP2p != null && curCounterP2p.baseIndex == baseIndex && isConnect && !isDisconnect && !isOver;
        }
    }

    public boolean canConnect() { // 必须是当前的对象，才允许连接P2P
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            return curCounterP2p != null && curCounterP2p.getBaseIndex() == baseIndex && !isConnect && !isDisconnect && !isOver;
        }
    }

    /**
     * Checks only generation and end, and ignores connection state.
     */
    public boolean canContinue() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            return curCounterP2p != null && curCounterP2p.baseIndex == baseIndex && !isOver;
        }
    }

    /**
     * There is no generation check, so an older object may close its own open link once the
     * current one is over or not connected. For the current object itself, this means it must be
     * over.
     */
    public boolean canDisconnect() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            return curCounterP2p != null && isConnect && !isDisconnect && (curCounterP2p.isOver || !curCounterP2p.isConnect);
        }
    }

    /**
     * Depends only on the device's current object, not on this one; true when no current object
     * exists.
     */
    public boolean canNewConnect() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            return curCounterP2p == null || curCounterP2p.isDisconnect || curCounterP2p.isOver;
        }
    }

    public boolean canRelease() {
        synchronized (LOCK_OBJECT) {
            return !isOver;
        }
    }

    /**
     * 是否可以用之前参数进行连接，需在P2P回调的入口处调用
     */
    public boolean canRepeatConnect() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            return curCounterP2p != null && curCounterP2p.getBaseIndex() == baseIndex && !isDisconnect && !isOver;
        }
    }

    public boolean canStartPreview() {
        synchronized (LOCK_OBJECT) {
            CounterP2p curCounterP2p = getCurCounterP2p(devId);
            return curCounterP2p != null && curCounterP2p.getBaseIndex() == baseIndex && !isStartPreview && !isStopPreview && isConnect && !isDisconnect && !isOver;
        }
    }

    /**
     * Any current object for the device suffices, not necessarily this generation.
     */
    public boolean canStopPreview() {
        synchronized (LOCK_OBJECT) {
            return getCurCounterP2p(devId) != null && isStartPreview && !isStopPreview;
        }
    }

    public void connect(boolean isConnect) {
        synchronized (LOCK_OBJECT) {
            this.isConnect = isConnect;
        }
    }

    /**
     * One-way: no shown method sets it back to false.
     */
    public void disconnect() {
        synchronized (LOCK_OBJECT) {
            this.isDisconnect = true;
        }
    }

    public int getBaseIndex() {
        synchronized (LOCK_OBJECT) {
            return baseIndex;
        }
    }

    public boolean isConnect() {
        synchronized (LOCK_OBJECT) {
            return isConnect;
        }
    }

    public boolean isDisconnect() {
        synchronized (LOCK_OBJECT) {
            return isDisconnect;
        }
    }

    public boolean isOver() {
        synchronized (LOCK_OBJECT) {
            return isOver;
        }
    }

    public boolean isStartPreview() {
        synchronized (LOCK_OBJECT) {
            return isStartPreview;
        }
    }

    public boolean isStopPreview() {
        synchronized (LOCK_OBJECT) {
            return isStopPreview;
        }
    }

    /**
     * Removes whatever generation is stored for the given id, which need not be this object's own
     * devId. sLastIndexMap is kept, so numbering continues from where it was.
     */
    public void removeCurCounterP2p(String devId) {
        synchronized (CounterP2p.class) {
            if (sCounterP2pMap != null) {
                sCounterP2pMap.remove(devId);
            }
        }
    }

    /**
     * Connect and disconnect flags are kept, so a connected current object passes canStartPreview
     * again.
     */
    public void resetToStartPreview() {
        synchronized (LOCK_OBJECT) {
            isOver = false;
            isStartPreview = false;
            isStopPreview = false;
        }
    }

    public void setOver(boolean over) {
        synchronized (LOCK_OBJECT) {
            isOver = over;
        }
    }

    public void setStopPreview(boolean stopPreview) {
        synchronized (LOCK_OBJECT) {
            isStopPreview = stopPreview;
        }
    }

    public void startPreview(boolean isStartPreview) {
        synchronized (LOCK_OBJECT) {
            this.isStartPreview = isStartPreview;
        }
    }

    @Override
    public String toString() {
        return "CounterP2p{" +
                "baseIndex=" + baseIndex +
                ", isConnect=" + isConnect +
                ", isDisconnect=" + isDisconnect +
                ", isStartPreview=" + isStartPreview +
                ", isStopPreview=" + isStopPreview +
                ", isOver=" + isOver +
                ", devId='" + devId + '\'' +
                ", mDeviceBean=" + mDeviceBean.getName() +
                '}';
    }
}
