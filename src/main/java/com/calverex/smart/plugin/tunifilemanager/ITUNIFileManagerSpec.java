/*
 * Declares the file operations a file-manager plugin exposes, covering access, file info,
 * directories, reading, writing, saving, removing and log files. Six operations come in pairs: an
 * asynchronous form that reports through success and error callbacks, and a Sync form that returns
 * a ThingPluginResult directly with the same parameter bean. The other six have only the
 * asynchronous form.
 */
package com.calverex.smart.plugin.tunifilemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunifilemanager.bean.AccessFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoRes;
import com.calverex.smart.plugin.tunifilemanager.bean.FileReadFileReqBean;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStatsParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStatsResponse;
import com.calverex.smart.plugin.tunifilemanager.bean.LogFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.MakeDirParams;
import com.calverex.smart.plugin.tunifilemanager.bean.ReadFileBean;
import com.calverex.smart.plugin.tunifilemanager.bean.RemoveDirParams;
import com.calverex.smart.plugin.tunifilemanager.bean.RemoveFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.SaveFileSyncCallback;
import com.calverex.smart.plugin.tunifilemanager.bean.SaveFileSyncParams;
import com.calverex.smart.plugin.tunifilemanager.bean.TempDirectoryResponse;
import com.calverex.smart.plugin.tunifilemanager.bean.WriteFileParams;

public interface ITUNIFileManagerSpec {
    void access(@NonNull AccessFileParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void getFileInfo(@NonNull FileInfoParams params, ITUNIChannelCallback<ThingPluginResult<FileInfoRes>> success, ITUNIChannelCallback<ThingPluginResult> error);
    /**
     * Takes no parameters, and its success callback carries an untyped result.
     */
    void getFileSystemManager(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void getTempDirectory(ITUNIChannelCallback<ThingPluginResult<TempDirectoryResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);
    void mkdir(@NonNull MakeDirParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    ThingPluginResult mkdirSync(@NonNull MakeDirParams option);
    void readFile(@NonNull FileReadFileReqBean params, ITUNIChannelCallback<ThingPluginResult<ReadFileBean>> success, ITUNIChannelCallback<ThingPluginResult> error);
    /**
     * Returns an untyped ThingPluginResult, whereas readFile's success callback declares a
     * ReadFileBean payload, so a caller of the sync form must know that type itself.
     */
    ThingPluginResult readFileSync(@NonNull FileReadFileReqBean params);
    void removeSavedFile(@NonNull RemoveFileParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    void rmdir(@NonNull RemoveDirParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    ThingPluginResult rmdirSync(@NonNull RemoveDirParams option);
    /**
     * Even this asynchronous form declares SaveFileSyncCallback as its success payload type.
     */
    void saveFile(@NonNull SaveFileSyncParams params, ITUNIChannelCallback<ThingPluginResult<SaveFileSyncCallback>> success, ITUNIChannelCallback<ThingPluginResult> error);
    ThingPluginResult saveFileSync(@NonNull SaveFileSyncParams optionArg);
    void stat(@NonNull FileStatsParams params, ITUNIChannelCallback<ThingPluginResult<FileStatsResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);
    /**
     * As with the other Sync methods, success and failure share one return type, so the result
     * itself has to be inspected to tell them apart.
     */
    ThingPluginResult statSync(@NonNull FileStatsParams optionArg);
    void writeFile(@NonNull WriteFileParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
    ThingPluginResult writeFileSync(@NonNull WriteFileParams optionArg);
    /**
     * Has no synchronous counterpart in this interface.
     */
    void writeLogFile(@NonNull LogFileParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
