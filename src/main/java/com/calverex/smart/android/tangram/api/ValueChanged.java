/*
 * Base class for config change listeners, where each subclass fixes T. callChanged converts the
 * old and new raw ConfigValues into T, wraps them in a ValueChangeEvent and hands it to onChanged.
 * Delivery happens on the calling thread unless callBackOnUiThread is overridden to return true.
 * In that case, calls made off the main thread are posted to the UI thread.
 */
package com.calverex.smart.android.tangram.api;

import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.smart.android.tangram.impl.TangramCoreDependence;
import com.calverex.smart.android.tangram.model.ChangeType;
import com.calverex.smart.android.tangram.model.ConfigValue;
import com.calverex.smart.android.tangram.reflect.TypeGetter;
import com.calverex.smart.android.tangram.reflect.ValueConvert;

/**
 * 配置数据改变回调
 */
@Keep
public abstract class ValueChanged<T> {

    /**
     * 用于解析泛型 T 的实际类型
     */
    TypeGetter typeGetter = new TypeGetter(ValueChanged.class, getClass());

    /**
     * 泛型的具体值的默认值
     */
    T defaultValue;

    /**
     * 是否在非主线程的状态下，切换到主线程进行回调
     *
     * @return 默认为false
     */
    public boolean callBackOnUiThread() {
        return false;
    }

    /**
     * 发生数据变化抽象实现回调
     * @param event 数据变化事件
     */
    public abstract void onChanged(ValueChangeEvent<T> event);

    /**
     * 回调实现状态改变事件实现
     * @param oldConfigValue 旧数据值
     * @param newConfigValue 新数据值
     * @param changeType 数据改变类型
     */
    public final void callChanged(@NonNull ConfigValue oldConfigValue, @NonNull ConfigValue newConfigValue, ChangeType changeType) {
        // Both the old and the new value convert with defaultValue as their fallback.
        T oldValue = (T) ValueConvert.convert(oldConfigValue, typeGetter.getGenericType(), defaultValue);
        T newValue = (T) ValueConvert.convert(newConfigValue, typeGetter.getGenericType(), defaultValue);
        // Both values are converted before any thread switch, so conversion runs on the notifying
        // thread even when onChanged is posted.
        final ValueChangeEvent<T> event = new ValueChangeEvent<>(oldValue, newValue, changeType);
        if (callBackOnUiThread() && !isOnMainThread()) {
            // A posted callback runs later, after callChanged has already returned.
            TangramCoreDependence.getInstance().getMicroContextInterface().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onChanged(event);
                }
            });
        } else {
            onChanged(event);
        }
    }

    // 判断是否在主线程中
    private boolean isOnMainThread() {
        // Compares this thread's Looper with the main one. A thread without a Looper gets null
        // here, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
