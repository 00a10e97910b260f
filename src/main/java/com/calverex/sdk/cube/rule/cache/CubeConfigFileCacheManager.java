/*
 * Persists cube rule JSON in one of two places: as a string in the current user's MMKV store from
 * CubeKVUtils, or as a file in a cube_rule folder under a cached app files directory. The
 * directory path is resolved from the context once and then kept in preferences, so later calls
 * reuse the stored path. File saves go through a single worker thread. File reads and both MMKV
 * operations run on the caller's thread, so a read issued right after an asynchronous save may
 * still see the earlier content.
 */
package com.calverex.sdk.cube.rule.cache;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.sdk.cube.utils.CubeKVUtils;
import com.calverex.sdk.cube.utils.CubeLog;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum CubeConfigFileCacheManager {
    INSTANCE;

    private static final String TAG = "CubeConfigFileCacheManager";
    /**
     * Name of the subfolder, under the cache directory, that holds every rule file read or written
     * here.
     */
    private static String cubeRuleKey = "cube_rule";
    /**
     * 单线程池
     */
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Returns the path stored under thing_cache_internal_directory if there is one. Otherwise it
     * takes the context's files directory, stores it for later calls and returns it. Any
     * throwable, or an empty path, yields an empty string.
     */
    private static String getThingCacheDirectory(Context context) {
        String thing_cache_internal_directory;
        try {
            thing_cache_internal_directory = PreferencesUtil.getString("thing_cache_internal_directory");
            if (!TextUtils.isEmpty(thing_cache_internal_directory)) {
                return thing_cache_internal_directory;
            }
            thing_cache_internal_directory = context.getFilesDir().getAbsolutePath();
            if (!TextUtils.isEmpty(thing_cache_internal_directory)) {
                PreferencesUtil.set("thing_cache_internal_directory", thing_cache_internal_directory);
                return thing_cache_internal_directory;
            }
        } catch (Throwable unused) {
        }
        return "";
    }


    /**
     * 从 MKV 中读取 JSON 数据
     *
     * @param context 上下文对象
     * @param key     保存 JSON 数据时使用的键
     * @return 读取到的 JSON 数据，如果读取失败则返回 null
     */
    public String readJsonFromMkv(Context context, String key) {
        // The context argument is not used. The value comes from the current user's MMKV store, or
        // is null when no store is available or the key is absent.
        MMKVManager mmkvManager = CubeKVUtils.getMMKVManager();
        if (mmkvManager != null) {
            return mmkvManager.getString(key, null);
        }
        return null;
    }

    /**
     * 从本地文件中读取 JSON 数据
     *
     * @param context  上下文对象
     * @param fileName 文件名
     * @return JSON 数据，如果文件不存在则返回空字符串，读取出错则返回 null
     */
    private static String readJsonFromInternalStorage(Context context, String fileName) {
        try {
            StringBuilder sb = new StringBuilder();
            String directory = getThingCacheDirectory(context) + File.separator + cubeRuleKey + File.separator;
            File file = new File(directory, fileName);
            // A missing file is logged and gives an empty string, which callers can tell apart
            // from the null returned on an IOException.
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    InputStreamReader isr = new InputStreamReader(fis);
                    BufferedReader br = new BufferedReader(isr);
                    String line;
                    // readLine strips line terminators, so multi-line content comes back as a
                    // single line with no separators between the original lines.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                }
                CubeLog.i(TAG, "JSON data read successfully");
            } else {
                CubeLog.e(TAG, "File not found");
            }
            return sb.toString();
        } catch (IOException e) {
            CubeLog.e(TAG, "Error reading JSON data: " + e.getMessage());
            return null;
        }
    }

    /**
     * 从本地文件中读取 JSON 数据
     *
     * @param context  上下文对象
     * @param fileName 文件名
     * @return 读取到的 JSON 数据
     */
    public String readJsonFromInternalStorageAsync(Context context, String fileName) {
        // Runs the read directly on the calling thread; the executor is not involved.
        return readJsonFromInternalStorage(context, fileName);
    }

    /**
     * 将 JSON 数据保存到 MKV 中
     *
     * @param jsonFile JSON 数据内容
     * @param key      保存的键
     */
    public void saveJsonFileToMkv(String jsonFile, String key) {
        // When no store is available, the value is dropped without any signal to the caller.
        MMKVManager mmkvManager = CubeKVUtils.getMMKVManager();
        if (mmkvManager != null) {
            mmkvManager.putString(key, jsonFile);
        }
    }


    /**
     * 将 JSON 数据保存到本地文件中
     *
     * @param jsonFile JSON 数据内容
     * @param fileName 文件名
     */
    private static void saveJsonToInternalStorage(String jsonFile, String fileName) {
        try {
            // The cube_rule folder is created here if it is absent.
            String directory = getThingCacheDirectory(ThingSmartSdk.getApplication()) + File.separator + cubeRuleKey + File.separator;
            File file = new File(directory, fileName);
            // Creates the cube_rule folder and any missing parents. The stream below then replaces
            // any existing file of the same name.
            file.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // getBytes encodes with the platform default charset, and the reader above also
                // decodes with the default charset, so both sides agree on one device.
                fos.write(jsonFile.getBytes());
            }
            CubeLog.i(TAG, "JSON data saved successfully");
        } catch (IOException e) {
            // Write failures are only logged; callers of the async save get no result or error
            // back.
            CubeLog.e(TAG, "Error saving JSON data: " + e.getMessage());
        }
    }

    /**
     * 异步地将 JSON 数据保存到本地文件中
     *
     * @param json     JSON 数据内容
     * @param fileName 文件名
     */
    public void saveJsonFileToStorageAsync(String json, String fileName) {
        // Queues the write on the single worker thread, so saves run one at a time in submission
        // order and this call returns before the file is written. Two saves to the same file name
        // end with the content of the later one.
        executorService.execute(() -> saveJsonToInternalStorage(json, fileName));
    }


}
