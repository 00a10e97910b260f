package com.calverex.smart.fileselectormanager.api;

import android.app.Activity;
import android.net.Uri;

/**
 * Launches a local file picker and reports results through the listener registered with
 * setListener.
 */
public interface IFileSelectorListenerManager {


    /**
     * 注册文件路径回调
     * @param listener 回调
     */
    void setListener(IFilePathListener listener);

    /**
     *  打开本地文件管理器
     * @param activity 启动时所在的activity
     */
    void openLocalFileManager(Activity activity);

    /**
     *打开本地文件管理器
     * @param requestCode 回调code值
     * @param isStartForResult 是否需要回调
     * @param activity 启动时所在的activity
     */
    void openLocalFileManager(int requestCode, boolean isStartForResult, Activity activity);


    /**
     *获取文件
     * @param uri 文件url
     */
    void getFilePath(Uri uri);

}
