/*
 * Keeps camera tile views and their connection helpers alive across page changes, using three LRU
 * caches owned by one process-wide instance. getCameraView serves a view from the fixed cache,
 * revives one from the pending-destroy cache, or builds a new one, then binds it to the bean and
 * attaches it to the target. When the fixed cache overflows, its least recently used view moves to
 * the pending-destroy cache and is destroyed 30 seconds later on the main looper, unless a revival
 * cancels that timer. A separate cache holds helpers and releases the eldest past a limit chosen
 * by Android version. init must run before any view is handed out, and destroyAll tears everything
 * down and stops serving.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class CameraCacheManager {

    public static final int DELAY_DISCONNECT_TIME = 1000 * 30;

    /**
     * Holds 400 entries; above this the pending-destroy cache destroys its eldest view at once
     * instead of waiting for its timer.
     */
    private static final int ALL_CACHE_SIZE = 20 * 20;

    /**
     * Holds 80 entries; an insert that pushes the fixed cache past this hands its least recently
     * used view to the pending-destroy cache.
     */
    private static final int MIN_CACHE_SIZE = 80;

    /**
     * Delay in milliseconds (30 s) between a view leaving the fixed cache and its destruction by
     * RemoveHandler.
     */
    private static final int CACHE_TIME = 1000 * 30;

    public static final int VIEW_PAGE_LIMIT = 1;

    /**
     * Static and written only by the constructor, so it stays 0 until the singleton exists;
     * DisconnectCacheMap reads it again on every insert, so the 16 or 32 set below is what bounds
     * it.
     */
    private static int maxCacheConnectNum = 0;

    public final int threadCountLimit;

    /**
     * Android 10 (Q) and lower get 16 for both the connection cache limit and threadCountLimit;
     * later versions get 32.
     */
    private CameraCacheManager() {
        // The handler is bound to the main looper, so every delayed destroy runs on the main
        // thread.
        sHandler = new RemoveHandler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            maxCacheConnectNum = 16;
            threadCountLimit = 16;
        } else {
            maxCacheConnectNum = 32;
            threadCountLimit = 32;
        }
    }

    public static CameraCacheManager getInstance() {
        return CameraCacheManagerInstance.INSTANCE;
    }

    private static RemoveHandler sHandler;

    // 固定缓存区，存在上限，超出上限时最久未使用的View会被移入待销毁缓存区。
    private final FixCacheMap sFixCacheMap = new FixCacheMap();

    // 待销毁缓存区，临时保存由固定缓存区移出的View，用于二次缓存，延迟销毁，在销毁前可以取消销毁。
    private final DestroyCacheMap sDestroyCacheMap = new DestroyCacheMap();

    // 延迟离线缓存区，临时保存已经连接的P2P，数量上限为 maxCacheConnectNum。
    private final DisconnectCacheMap sDisconnectCacheMap = new DisconnectCacheMap();

    private volatile boolean isInit;

    /**
     * Compared by reference, not equals, in getCameraView and setFocusCameraBean, so focus styling
     * follows only this exact bean instance.
     */
    private MultiCameraBean focusCameraBean;

    private OnFocusListener onFocusListener;

    /**
     * The map is access-ordered, so inserting a new bean past maxCacheConnectNum releases the
     * least recently used helper.
     */
    public void addDisconnectCache(MultiCameraBean multiCameraBean, MultiCameraHelper multiCameraHelper) {
        sDisconnectCacheMap.put(multiCameraBean, multiCameraHelper);
    }

    /**
     * isInit is cleared first, so getCameraView returns null from here until init is called again.
     * Views in both caches are destroyed, pending destroy timers are cancelled so none fires after
     * the caches are emptied, and helpers are destroyed rather than released. Only then are the
     * maps cleared and the focus state dropped.
     */
    public void destroyAll() {
        isInit = false;
        for (MultiCameraView value : sFixCacheMap.values()) {
            value.destroy();
        }
        for (MultiCameraView value : sDestroyCacheMap.values()) {
            value.destroy();
        }
        // Without an object argument, every pending destroy message is dropped, whatever bean it
        // carries.
        sHandler.removeMessages(RemoveHandler.WHAT);
        for (MultiCameraHelper helper : sDisconnectCacheMap.values()) {
            if (helper != null) {
                helper.destroy();
            }
        }
        sDisconnectCacheMap.clear();
        sDestroyCacheMap.clear();
        sFixCacheMap.clear();
        focusCameraBean = null;
        onFocusListener = null;
    }

    /**
     * Builds a new tile that fills its parent with the same margin on all four sides; its children
     * cannot take focus, and in touch mode neither can the tile.
     */
    private MultiCameraView genCameraView(Context context, int margin) {
        MultiCameraView multiCameraView = new MultiCameraView(context);
        multiCameraView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        multiCameraView.setFocusableInTouchMode(false);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;
        multiCameraView.setLayoutParams(layoutParams);
        return multiCameraView;
    }

    /**
     * @param target  添加进去的parent容器, 如果是被缓存的View，就要先从原parent中remove掉
     */
    public MultiCameraView getCameraView(MultiCameraBean multiCameraBean, ViewGroup target, Context context, int margin, int pageIndex) {
        // Before init or after destroyAll, nothing is created or attached and the caller gets
        // null.
        if (!isInit) {
            return null;
        }

        // A get on the access-ordered map also marks the entry as most recently used, which
        // protects it from the next eviction.
        MultiCameraView multiCameraView = sFixCacheMap.get(multiCameraBean);
        if (multiCameraView == null) {
            // A view waiting for destruction is revived here. Its timer is cancelled by bean
            // identity and it moves back to the fixed cache, and that put may push a different
            // view out.
            multiCameraView = sDestroyCacheMap.get(multiCameraBean);
            if (multiCameraView != null) {
                sHandler.removeMsg(RemoveHandler.WHAT, multiCameraBean);
                sDestroyCacheMap.remove(multiCameraBean);
                sFixCacheMap.put(multiCameraBean, multiCameraView);
            }
        }

        if (multiCameraView == null) {
            multiCameraView = genCameraView(context, margin);
            sFixCacheMap.put(multiCameraBean, multiCameraView);
        } else {
            ViewUtil.removeFromParent(multiCameraView);
        }

        // Runs on every call, so a cached view is rebound even when it is served again for the
        // same bean.
        multiCameraView.setCameraBean(multiCameraBean, pageIndex);

        // 判断是否为当前聚焦的CameraView
        if (multiCameraBean == focusCameraBean) {
            // The listener is told on every serve of the focused bean, even when the view already
            // carried focus.
            multiCameraView.setPTZFocus(true);
            if (onFocusListener != null) {
                onFocusListener.onFocusChanged(multiCameraView);
            }
        }

        ViewUtil.addView(target, multiCameraView);

        return multiCameraView;
    }

    /**
     * Returns the live fixed cache, not a copy. A get through it reorders entries, and a put can
     * trigger eviction into the pending-destroy cache.
     */
    public Map<MultiCameraBean, MultiCameraView> getCameraViewMap() {
        return sFixCacheMap;
    }

    public MultiCameraBean getFocusCameraBean() {
        return focusCameraBean;
    }

    public void init() {
        isInit = true;
    }

    public MultiCameraHelper removeDisconnectCache(MultiCameraBean multiCameraBean) {
        return sDisconnectCacheMap.remove(multiCameraBean);
    }

    /**
     * Null and the already-focused instance are ignored. Old focus is cleared in whichever cache
     * holds that view, but the new view is styled and reported only if it sits in the fixed cache.
     * The bean is stored either way, so getCameraView applies focus when that view is served
     * later.
     */
    public void setFocusCameraBean(MultiCameraBean focusCameraBean) {
        if (focusCameraBean != null && this.focusCameraBean != focusCameraBean) {

            // 取消上一个CameraView的聚焦样式
            if (this.focusCameraBean != null) {
                MultiCameraView oldFocusCameraView = sFixCacheMap.get(this.focusCameraBean);
                if (oldFocusCameraView == null) {
                    oldFocusCameraView = sDestroyCacheMap.get(this.focusCameraBean);
                }
                if (oldFocusCameraView != null) {
                    oldFocusCameraView.setPTZFocus(false);
                }
            }

            // 判断当前的CameraView是否被CameraCacheManager缓存
            MultiCameraView cameraView = sFixCacheMap.get(focusCameraBean);
            if (cameraView != null) {
                cameraView.setPTZFocus(true);
                if (onFocusListener != null) {
                    onFocusListener.onFocusChanged(cameraView);
                }
            }

            this.focusCameraBean = focusCameraBean;
        }
    }

    public void setOnFocusListener(OnFocusListener l) {
        onFocusListener = l;
    }

    /**
     * A null bean gives null; a missing DeviceBean logs its name as null.
     */
    public static String getLogStr(MultiCameraBean mMultiCameraBean) {
        if (mMultiCameraBean == null) {
            return null;
        }
        DeviceBean deviceBean = mMultiCameraBean.getDeviceBean();
        return " pageIndex: " + mMultiCameraBean.getPageIndex() +
                " name: " + (deviceBean != null ? deviceBean.getName() : null);
    }

    /**
     * 固定缓存区
     */
    public class FixCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraView> {
        private final String TAG = FixCacheMap.class.getSimpleName();

        public FixCacheMap() {
            super(MIN_CACHE_SIZE, 0.75f, true);
        }

        @Nullable
        @Override
        public MultiCameraView put(MultiCameraBean multiCameraBean, MultiCameraView multiCameraView) {
            MultiCameraView putResult = super.put(multiCameraBean, multiCameraView);
            L.i(TAG, "put: " + getLogStr(multiCameraBean) + " size: " + size());
            return putResult;
        }

        @Nullable
        @Override
        public MultiCameraView remove(@Nullable Object key) {
            MultiCameraView remove = super.remove(key);
            L.i(TAG, "remove: " + getLogStr((MultiCameraBean) key) + " size: " + size());
            return remove;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraView> eldest) {
            // LinkedHashMap calls this after each new insertion. For example, with 80 views,
            // putting an 81st bean makes the size 81, so the least recently used bean gets a
            // 30-second destroy message and its view goes to the pending-destroy cache before
            // returning true drops it from this one.
            if (size() > MIN_CACHE_SIZE) {
                MultiCameraBean eldestKey = eldest.getKey();
                Message msg = Message.obtain();
                msg.what = RemoveHandler.WHAT;
                msg.obj = eldestKey;
                sHandler.sendMsgDelayed(msg, CACHE_TIME);

                sDestroyCacheMap.put(eldestKey, eldest.getValue());

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 待销毁缓存区
     */
    public static class DestroyCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraView> {
        private static final String TAG = DestroyCacheMap.class.getSimpleName();

        public DestroyCacheMap() {
            super(ALL_CACHE_SIZE, 0.75f, true);
        }

        @Nullable
        @Override
        public MultiCameraView put(MultiCameraBean multiCameraBean, MultiCameraView multiCameraView) {
            MultiCameraView put = super.put(multiCameraBean, multiCameraView);
            L.i(TAG, "put: " + getLogStr(multiCameraBean) + " size: " + size());
            return put;
        }

        @Nullable
        @Override
        public MultiCameraView remove(@Nullable Object key) {
            MultiCameraView remove = super.remove(key);
            L.i(TAG, "remove: " + getLogStr((MultiCameraBean) key) + " size: " + size());
            return remove;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraView> eldest) {
            // For example, reviving nothing while a 401st view arrives destroys the least recently
            // used one at once; its view is destroyed and not detached here.
            if (size() > ALL_CACHE_SIZE) {
                // 在这里销毁的旧值，要先取消handler中的延迟销毁消息
                MultiCameraBean eldestKey = eldest.getKey();
                L.i(TAG, "removeEldestEntry: start eldest: " + getLogStr(eldestKey));
                sHandler.removeMsg(RemoveHandler.WHAT, eldestKey);
                MultiCameraView value = eldest.getValue();
                if (value != null) {
                    value.destroy();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 延迟离线缓存区
     */
    public static class DisconnectCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraHelper> {
        private static final String TAG = DisconnectCacheMap.class.getSimpleName();

        public DisconnectCacheMap() {
            super(maxCacheConnectNum, 0.75f, true);
        }

        @Nullable
        @Override
        public MultiCameraHelper put(MultiCameraBean multiCameraBean, MultiCameraHelper multiCameraHelper) {
            MultiCameraHelper put = super.put(multiCameraBean, multiCameraHelper);
            L.i(TAG, "put: " + getLogStr(multiCameraBean) + " size: " + size());
            return put;
        }

        @Nullable
        @Override
        public MultiCameraHelper remove(@Nullable Object key) {
            MultiCameraHelper remove = super.remove(key);
            L.i(TAG, "remove: " + getLogStr((MultiCameraBean) key) + " size: " + size());
            return remove;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraHelper> eldest) {
            // For example, on Android 11 and later the 33rd connected bean releases the least
            // recently used helper.
            if (size() > maxCacheConnectNum) {
                L.i(TAG, "removeEldestEntry: start eldest: " + getLogStr(eldest.getKey()));
                MultiCameraHelper value = eldest.getValue();
                if (value != null) {
                    value.release(false);
                }
                return true;
            } else {
                return false;
            }
        }
    }

    public class RemoveHandler extends Handler {
        public static final int WHAT = 1;
        private final String TAG = RemoveHandler.class.getSimpleName();

        public RemoveHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MultiCameraBean obj = (MultiCameraBean) msg.obj;
            MultiCameraView multiCameraView = sDestroyCacheMap.get(obj);
            if (multiCameraView != null) {
                multiCameraView.destroy();
            }
            sDestroyCacheMap.remove(obj);
        }

        /**
         * Android matches the object by reference, so only messages holding this exact bean
         * instance are removed.
         */
        public void removeMsg(int what, MultiCameraBean multiCameraBean) {
            L.i(TAG, "removeMsg: " + getLogStr(multiCameraBean));
            removeMessages(what, multiCameraBean);
        }

        public boolean sendMsgDelayed(Message msg, long delay) {
            L.i(TAG, "sendMsgDelayed: " + getLogStr((MultiCameraBean) msg.obj));
            return sendMessageDelayed(msg, delay);
        }
    }

    public interface OnFocusListener {
        void onFocusChanged(MultiCameraView multiCameraView);
    }

    public static class CameraCacheManagerInstance {
        /**
         * The holder class is initialised on the first getInstance call, and the class loader
         * builds the instance only once.
         */
        private static final CameraCacheManager INSTANCE = new CameraCacheManager();

        private CameraCacheManagerInstance() {
        }
    }
}
