package com.calverex.smart.fileselectormanager.api;

import android.content.Context;

/**
 * Hands out a listener manager tied to the given context.
 */
public interface IFilePathService {

    /**
     * 注册文件选择器监听
     * @param activity 界面生命周期
     * @return IFileSelectorListenerManager
     */
    IFileSelectorListenerManager create(Context activity);
}
