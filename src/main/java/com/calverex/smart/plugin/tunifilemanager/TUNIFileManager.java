/*
 * Serves the file-system plugin calls: checking that a path exists, hashing a file, making and
 * removing directories, reading, writing, copying a temporary file to a saved path, listing file
 * stats and writing panel log files. Each asynchronous method reports its outcome through either
 * its success callback or its fail callback, and six of them have a Sync twin that runs the same
 * steps but returns the result object instead. Most calls first validate parameters, then check
 * storage permission below API 33 and the external storage mount state, and only then touch the
 * disk. readFile and readFileSync share readFileCommon. saveFile and saveFileSync share two pieces
 * of state: mSaveFileTasks, which rejects a second save with the same fileId while one is in
 * progress, and mTempDirectory, the cache path used to resolve relative save targets.
 */
package com.calverex.smart.plugin.tunifilemanager;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.base.utils.ThingEncodeUtils;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunifilemanager.bean.AccessFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoRes;
import com.calverex.smart.plugin.tunifilemanager.bean.FileReadFileReqBean;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStats;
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
import com.calverex.smart.plugin.tunifilemanager.manager.FileUtils;
import com.calverex.stencil.utils.StorageUtil;
import com.calverex.utilscore.logger.ThingLogUtil;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses getUniContext() and getContext() from ThingBaseUniPlugin for context lookups, and
 * implements the calls declared by ITUNIFileManagerSpec.
 */
public class TUNIFileManager extends ThingBaseUniPlugin implements ITUNIFileManagerSpec{
    private static final String TAG = "TUNIFileManager";

    /**
     * Set once from the plugin context at construction. In this class it is read only by the
     * fallback checks in saveFile and saveFileSync; permission checks use getContext() instead.
     */
    private Context mContext;
    /**
     * Path of the app cache directory. It is set in the constructor, refreshed by every successful
     * getTempDirectory call, and used as the base when saveFile or saveFileSync gets a relative
     * filePath.
     */
    private String mTempDirectory;
    /**
     * 正在进行的保存文件任务
     */
    private List<SaveFileSyncParams> mSaveFileTasks = new ArrayList<>();

    /**
     * With a null context both fields stay null, so a later save must fill mTempDirectory through
     * getUniContext() at call time.
     */
    public TUNIFileManager(TUNIContext mUniContext) {
        super(mUniContext);

        if (mUniContext != null) {
            mContext = mUniContext.getContext();
            mTempDirectory = mUniContext.getContext().getCacheDir().getPath();
        }
    }

    /**
     * Only a null path is rejected up front; an empty string is passed to isFileExists. The mount
     * check runs before the existence check, so on unmounted storage the caller gets the
     * not-mounted error even for a path that exists. Success carries no payload.
     */
    @Override
    public void access(@NonNull AccessFileParams accessFileParams, ITUNIChannelCallback<ThingPluginResult> iTUNIChannelCallback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {

        if (accessFileParams.path == null) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }
        if (!ThingFileUtils.isFileExists(accessFileParams.path)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            return;
        }
        TUNIResultUtil.success(iTUNIChannelCallback);
    }

    /**
     * Reports the file size and a hex or string digest, whose form is decided by
     * FileUtils.calculateFileDigest. The existence check runs before the permission check, so a
     * missing file reports not-exist even when read permission is also missing.
     */
    @Override
    public void getFileInfo(@NonNull FileInfoParams fileInfoParams, ITUNIChannelCallback<ThingPluginResult<FileInfoRes>> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {

        if (TextUtils.isEmpty(fileInfoParams.filePath)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "FilePath is empty");
            return;
        }

        if (!ThingFileUtils.isFileExists(fileInfoParams.filePath)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            return;
        }

        // From API 33 on, this permission check is skipped entirely. Below it,
        // READ_EXTERNAL_STORAGE must already be granted; the plugin does not request it here.
        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "No read permission");
            return;
        }

        File file = ThingFileUtils.getFileByPath(fileInfoParams.filePath);
        try {
            FileInfoRes fileInfoRes = new FileInfoRes();
            // File.length() returns 0 for an empty file, and the call still goes on to compute a
            // digest.
            fileInfoRes.size = file.length();

            // A null or empty algorithm defaults to md5. The match is case-sensitive, so "MD5" or
            // "sha-256" fall to the default branch and fail with INCORRECT_PARAM.
            String digestAlgorithm = TextUtils.isEmpty(fileInfoParams.digestAlgorithm) ? "md5" : fileInfoParams.digestAlgorithm;
            switch (digestAlgorithm) {
                case "md5":
                    fileInfoRes.digest = FileUtils.calculateFileDigest(file, "MD5");
                    break;
                case "sha1":
                    fileInfoRes.digest = FileUtils.calculateFileDigest(file, "SHA-1");
                    break;
                case "sha256":
                    fileInfoRes.digest = FileUtils.calculateFileDigest(file, "SHA-256");
                    break;
                default:
                    // Returning here inside the try means neither the success callback nor the
                    // digest error is sent, only this parameter error.
                    TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "digestAlgorithm is incorrect");
                    return;
            }
            // An empty or null digest from calculateFileDigest is treated as a failure rather than
            // sent as a result.
            if (!TextUtils.isEmpty(fileInfoRes.digest)) {

                TUNIResultUtil.success(callback, fileInfoRes);
            } else {
                TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_GET_FILE_INFO_ERROR, "get digest error");

            }
        } catch (Exception e) {
            // Catches anything thrown while reading or hashing, and passes the exception message
            // on as the error description.
            e.printStackTrace();
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_GET_FILE_INFO_ERROR, e.getMessage());
        }


    }

    /**
     * Holds no state and does no checks; it only logs and reports success, so callers can treat it
     * as always available.
     */
    @Override
    public void getFileSystemManager(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {
        ThingLogUtil.e(TAG, "invoke getFileSystemManager");
        TUNIResultUtil.success(callback);
    }

    /**
     * Recomputes the cache path on every call and stores it in mTempDirectory, so later relative
     * saves use the latest value. The chained assignment at 152 sets both the response field and
     * the member.
     */
    @Override
    public void getTempDirectory(ITUNIChannelCallback<ThingPluginResult<TempDirectoryResponse>> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {

        ThingLogUtil.e(TAG, "invoke getTempDirectory");
        Context context = null;
        if (getUniContext() != null) {
            context = getUniContext().getContext();
        }
        if (context != null) {
            TempDirectoryResponse tempDirectoryResponse = new TempDirectoryResponse();
            mTempDirectory = tempDirectoryResponse.tempDirectory = context.getCacheDir().getPath();
            ThingLogUtil.e(TAG, "mTempDirectory:" + mTempDirectory);
            TUNIResultUtil.success(callback, tempDirectoryResponse);
        } else {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    /**
     * Creates one directory, or a whole chain when recursive is set. The checks run in this order:
     * empty path, write permission below API 33, then mount state. Any exception is mapped to
     * BASEKIT_MKDIR_ERROR with its message.
     */
    @Override
    public void mkdir(@NonNull MakeDirParams makeDirParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {
        if (TextUtils.isEmpty(makeDirParams.dirPath)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");
            return;
        }
        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "No write permission");
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }

        try {
            // In recursive mode, the result depends only on createOrExistsDir returning true, so
            // missing parents are created along the way.
            if (makeDirParams.recursive) {
                //create parent directory
                //创建级联目录
                if (ThingFileUtils.createOrExistsDir(makeDirParams.dirPath)) {
                    TUNIResultUtil.success(callback);
                } else {
                    TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_MKDIR_ERROR);
                }

            } else {
                // In non-recursive mode, an existing entry of any kind, file or directory, is an
                // error. This mode never reports success for a path that is already present.
                File file = ThingFileUtils.getFileByPath(makeDirParams.dirPath);
                if (file.exists()) {
                    TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_MKDIR_ERROR, "File already exists");

                    return;
                }
                // getParentFile() is null for a single-segment relative path such as "logs" and
                // for the root "/". Those are rejected before mkdir is attempted.
                if (file.getParentFile() == null) {
                    TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_MKDIR_ERROR, "The parent directory does not exist");

                    return;
                }

                // File.mkdir() returns false when an intermediate directory is missing, so for
                // "/a/b/c" with no "/a/b" the caller gets the generic BASEKIT_MKDIR_ERROR.
                if (file.mkdir()) {
                    TUNIResultUtil.success(callback);
                } else {
                    TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_MKDIR_ERROR);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_MKDIR_ERROR, e.getMessage());
        }

    }

    /**
     * Same checks and branches as mkdir, but each outcome is returned. Recursive or non-recursive
     * creation that returns false falls through to the shared error at 251.
     */
    @Override
    public ThingPluginResult mkdirSync(@NonNull MakeDirParams makeDirParams) {

        if (TextUtils.isEmpty(makeDirParams.dirPath)) {

            return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");
        }
        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return TUNIResultUtil.syncError(TUNIPluginError.APP_NO_PERMISSION_ERROR, "No write permission");

        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        }

        try {
            if (makeDirParams.recursive) {
                //create parent directory
                //创建级联目录
                if (ThingFileUtils.createOrExistsDir(makeDirParams.dirPath)) {
                    return TUNIResultUtil.syncSuccess();
                }

            } else {
                File file = ThingFileUtils.getFileByPath(makeDirParams.dirPath);
                if (file.exists()) {

                    return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_MKDIR_ERROR, "File already exists");
                }
                if (file.getParentFile() == null) {

                    return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_MKDIR_ERROR, "The parent directory does not exist");
                }

                if (file.mkdir()) {
                    return TUNIResultUtil.syncSuccess();
                }
            }
            // Reached when createOrExistsDir or mkdir returned false without throwing.
            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_MKDIR_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_MKDIR_ERROR, e.getMessage());


        }
    }


    /**
     * Delegates all work to readFileCommon and only maps its result to a callback. This path
     * performs no permission or mount check of its own.
     */
    @Override
    public void readFile(@NonNull FileReadFileReqBean fileReadFileReqBean, ITUNIChannelCallback<ThingPluginResult<ReadFileBean>> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {
        ReadFileResult readFileCommon = readFileCommon(fileReadFileReqBean);
        if (readFileCommon.isSuccess()) {
            TUNIResultUtil.success(callback, readFileCommon.data);
        } else {
            TUNIResultUtil.error(faillcallback, readFileCommon.error, readFileCommon.errorDesc);
        }
    }



    /**
     * Returns the same ReadFileResult mapping as readFile, so both calls report the same error
     * codes and descriptions.
     */
    @Override
    public ThingPluginResult readFileSync(@NonNull FileReadFileReqBean fileReadFileReqBean) {
        ReadFileResult readFileCommon = readFileCommon(fileReadFileReqBean);
        if (readFileCommon.isSuccess()){
            return TUNIResultUtil.syncSuccess(readFileCommon.data);
        }
        return  TUNIResultUtil.syncError(readFileCommon.error,readFileCommon.errorDesc);
    }

    /**
     * Deletes a single regular file. This method checks only that the path is not empty and that
     * storage is mounted before touching the disk.
     */
    @Override
    public void removeSavedFile(@NonNull RemoveFileParams removeFileParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {
        if (TextUtils.isEmpty(removeFileParams.filePath)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "FilePath is empty");

            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }
        try {
            // A path that exists but is a directory is reported as BASEKIT_FILE_NOT_EXIST, the
            // same as a missing path, so directories can only go through rmdir.
            if (ThingFileUtils.isFileExists(removeFileParams.filePath) && !ThingFileUtils.isDir(removeFileParams.filePath)) {
                if (ThingFileUtils.delete(removeFileParams.filePath)) {
                    TUNIResultUtil.success(callback);
                } else {
                    TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_REMOVE_SAVED_FILE_ERROR);
                }
            } else {
                TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            }


        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_REMOVE_SAVED_FILE_ERROR, e.getMessage());
        }

    }

    /**
     * Removes a directory, either whole or only when empty. The checks run as empty path, write
     * permission below API 33, then mount state. A path that is missing or is a regular file fails
     * with "No such directory".
     */
    @Override
    public void rmdir(@NonNull RemoveDirParams removeDirParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {

        if (TextUtils.isEmpty(removeDirParams.dirPath)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");


            return;
        }
        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            TUNIResultUtil.error(faillcallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "No write permission");

            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }
        try {
            if (ThingFileUtils.isFileExists(removeDirParams.dirPath) && ThingFileUtils.isDir(removeDirParams.dirPath)) {
                // In recursive mode, the whole tree is handed to ThingFileUtils.delete, and its
                // boolean alone decides success.
                if (removeDirParams.recursive) {
                    if (ThingFileUtils.delete(removeDirParams.dirPath)) {
                        TUNIResultUtil.success(callback);
                    } else {
                        TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_RMDIR_ERROR);
                    }

                } else {
                    File file = ThingFileUtils.getFileByPath(removeDirParams.dirPath);

                    // listFiles() returns null when the directory cannot be listed. That case is
                    // treated like an empty directory, and file.delete() then decides the outcome.
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_RMDIR_ERROR, "Directory not empty");

                        return;
                    }
                    if (file.delete()) {
                        TUNIResultUtil.success(callback);
                    } else {
                        TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_RMDIR_ERROR);

                    }
                }
            } else {
                // The asynchronous variant says "No such directory", while rmdirSync says "No such
                // file or directory" for the same condition.
                TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_RMDIR_ERROR, "No such directory");
            }


        } catch (Exception e) {

            e.printStackTrace();
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_RMDIR_ERROR, e.getMessage());

        }
    }

    /**
     * Mirrors rmdir step for step, returning each result instead of calling back. Exceptions from
     * any branch become BASEKIT_RMDIR_ERROR with the message.
     */
    @Override
    public ThingPluginResult rmdirSync(@NonNull RemoveDirParams removeDirParams) {
        if (TextUtils.isEmpty(removeDirParams.dirPath)) {
             return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");
        }
        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
             return TUNIResultUtil.syncError(TUNIPluginError.APP_NO_PERMISSION_ERROR, "No write permission");

        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 没有可用的存储卡
             return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        }
        try {
            if (ThingFileUtils.isFileExists(removeDirParams.dirPath) && ThingFileUtils.isDir(removeDirParams.dirPath)) {
                if (removeDirParams.recursive) {
                    if (ThingFileUtils.delete(removeDirParams.dirPath)) {
                        return TUNIResultUtil.syncSuccess();
                    }
                    return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_RMDIR_ERROR);
                } else {
                    File file = ThingFileUtils.getFileByPath(removeDirParams.dirPath);
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {

                         return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_RMDIR_ERROR, "Directory not empty");
                    }
                    if (file.delete()) {
                        return TUNIResultUtil.syncSuccess();
                    } else {
                        return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_RMDIR_ERROR);
                    }
                }
            } else {
                 return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_RMDIR_ERROR, "No such file or directory");
            }

        } catch (Exception e) {
            e.printStackTrace();
             return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_RMDIR_ERROR, e.getMessage());
        }
    }

    /**
     * Copies tempFilePath to filePath. The checks run as both paths non-empty, read permission
     * below API 33, then mount state. After that, the fileId is registered in mSaveFileTasks while
     * the copy runs.
     */
    @Override
    public void saveFile(@NonNull SaveFileSyncParams saveFileSyncParams, ITUNIChannelCallback<ThingPluginResult<SaveFileSyncCallback>> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {

        if (TextUtils.isEmpty(saveFileSyncParams.tempFilePath)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "tempFilePath is invalid");
            return;
        }
        if (TextUtils.isEmpty(saveFileSyncParams.filePath)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
            return;
        }
        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "No read permission");
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }

        // TextUtils.equals treats two null ids as equal, so while one save with a null fileId is
        // in flight, another null-id save is also rejected. The rejection reuses the "filePath is
        // invalid" message.
        for (SaveFileSyncParams saveTask : mSaveFileTasks) {
            if (saveTask != null && TextUtils.equals(saveTask.fileId, saveFileSyncParams.fileId)) {
                ThingLogUtil.e(TAG, "saveFileSync taskId already exit");
                TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
                return;
            }
        }
        // Registered before any disk work. Every later exit point below removes it again, so a
        // finished or failed save does not block the same fileId.
        mSaveFileTasks.add(saveFileSyncParams);

        // This fallback runs only when the cached path is empty and no context was captured at
        // construction. It then reads the cache directory through getUniContext(), which must be
        // non-null at this point.
        if (TextUtils.isEmpty(mTempDirectory) && mContext == null) {
            mTempDirectory = getUniContext().getContext().getCacheDir().getPath();
        }

        ThingLogUtil.e(TAG, "saveFileSync tempPath : " + saveFileSyncParams.tempFilePath);
        ThingLogUtil.e(TAG, "saveFileSync filePath : " + saveFileSyncParams.filePath);
        // The source is checked with isFileExists; the target is not checked for existence, so
        // copyFile decides what happens to an existing target.
        if (ThingFileUtils.isFileExists(saveFileSyncParams.tempFilePath)) {
            File tagetFile = new File(saveFileSyncParams.filePath);
            String targetPath = saveFileSyncParams.filePath;
            boolean isAbsolute = tagetFile.isAbsolute();

            // A relative filePath is resolved under the cache directory: "docs/a.txt" with
            // mTempDirectory "/data/user/0/app/cache" becomes "/data/user/0/app/cache/docs/a.txt".
            // An absolute path is used unchanged.
            if (!isAbsolute) {
                ThingLogUtil.e(TAG, "is not absolute file");
                StringBuilder builder = new StringBuilder();
                if (saveFileSyncParams.filePath.startsWith("/")) {
                    builder.append(mTempDirectory).append(saveFileSyncParams.filePath);
                } else {
                    builder.append(mTempDirectory).append("/").append(saveFileSyncParams.filePath);
                }
                targetPath = builder.toString();
            }
            ThingLogUtil.e(TAG, "saveFileSync targetPath: " + targetPath);

            // The copy result alone decides success; a false result is reported as
            // BASEKIT_FILE_NOT_EXIST with "save failure".
            boolean result = FileUtils.copyFile(saveFileSyncParams.tempFilePath, targetPath);
            if (result) {

                SaveFileSyncCallback saveFileSyncCallback = new SaveFileSyncCallback();
                // The response echoes the caller's filePath, not the resolved targetPath. A
                // relative input is therefore returned still relative, for example "docs/a.txt".
                saveFileSyncCallback.savedFilePath = saveFileSyncParams.filePath;
                ThingLogUtil.e(TAG, "saveFileSync success");

                TUNIResultUtil.success(callback, saveFileSyncCallback);
            } else {
                ThingLogUtil.e(TAG, "saveFileSync false");
                TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "save failure");
            }

            // 移除已完成的保存任务
            for (SaveFileSyncParams saveTask : mSaveFileTasks) {
                if (saveTask != null && TextUtils.equals(saveTask.fileId, saveFileSyncParams.fileId)) {
                    // Only the first entry with a matching fileId is removed, and the loop breaks
                    // at once. Continuing a for-each over an ArrayList after remove would throw
                    // ConcurrentModificationException.
                    mSaveFileTasks.remove(saveTask);
                    break;
                }
            }

        } else {
            // List.remove(Object) takes out the entry added at 439, found by equals, so a missing
            // temp file leaves no stale task behind.
            mSaveFileTasks.remove(saveFileSyncParams);
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "tempFilePath is not exit");
        }


    }


    /**
     * Unlike saveFile, this version checks permission and mount state before validating the two
     * paths. It also removes its task entry before the copy starts, so the entry never stays in
     * the list while the copy runs.
     */
    @Override
    public ThingPluginResult saveFileSync(@NonNull SaveFileSyncParams saveFileSyncParams) {
        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
             return TUNIResultUtil.syncError(TUNIPluginError.APP_NO_PERMISSION_ERROR, "No read permission");

        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        }

        if (TextUtils.isEmpty(saveFileSyncParams.tempFilePath)) {
             return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "tempFilePath is invalid");
        }

        if (TextUtils.isEmpty(saveFileSyncParams.filePath)) {
             return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
        }

        for (SaveFileSyncParams saveTask : mSaveFileTasks) {
            if (saveTask != null && TextUtils.equals(saveTask.fileId, saveFileSyncParams.fileId)) {
                ThingLogUtil.e(TAG, "saveFileSync taskId already exit");
                 return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
            }
        }
        mSaveFileTasks.add(saveFileSyncParams);

        // Same cache-path fallback as saveFile, with the same requirement that getUniContext() is
        // non-null when both the path and mContext are missing.
        if (TextUtils.isEmpty(mTempDirectory) && mContext == null) {
            mTempDirectory = getUniContext().getContext().getCacheDir().getPath();
        }

        ThingLogUtil.e(TAG, "saveFileSync tempPath : " + saveFileSyncParams.tempFilePath);
        ThingLogUtil.e(TAG, "saveFileSync filePath : " + saveFileSyncParams.filePath);
        if (ThingFileUtils.isFileExists(saveFileSyncParams.tempFilePath)) {
            File tagetFile = new File(saveFileSyncParams.filePath);
            String targetPath = saveFileSyncParams.filePath;
            boolean isAbsolute = tagetFile.isAbsolute();

            // Same resolution rule as saveFile: a relative filePath is joined to mTempDirectory
            // with one "/" between them.
            if (!isAbsolute) {
                ThingLogUtil.e(TAG, "is not absolute file");
                StringBuilder builder = new StringBuilder();
                if (saveFileSyncParams.filePath.startsWith("/")) {
                    builder.append(mTempDirectory).append(saveFileSyncParams.filePath);
                } else {
                    builder.append(mTempDirectory).append("/").append(saveFileSyncParams.filePath);
                }
                targetPath = builder.toString();
            }
            ThingLogUtil.e(TAG, "saveFileSync targetPath: " + targetPath);

            // 移除当前保存任务
            for (SaveFileSyncParams saveTask : mSaveFileTasks) {
                if (saveTask != null && TextUtils.equals(saveTask.fileId, saveFileSyncParams.fileId)) {
                    // The break after remove keeps the for-each from advancing over a modified
                    // list. Only the first matching fileId is dropped.
                    mSaveFileTasks.remove(saveTask);
                    break;
                }
            }

            // Runs after the task is unregistered, so a concurrent save with the same fileId is no
            // longer blocked during this copy.
            boolean result = FileUtils.copyFile(saveFileSyncParams.tempFilePath, targetPath);
            if (result) {
                SaveFileSyncCallback saveFileSyncCallback = new SaveFileSyncCallback();
                // As in saveFile, the caller's original filePath is returned rather than the
                // resolved target.
                saveFileSyncCallback.savedFilePath = saveFileSyncParams.filePath;
                return TUNIResultUtil.syncSuccess(saveFileSyncCallback);
            } else {
                ThingLogUtil.e(TAG, "saveFileSync false");
                return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "save failure");
            }

        } else {
            mSaveFileTasks.remove(saveFileSyncParams);
             return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "tempFilePath is not exit");
        }
    }

    /**
     * Returns a list of stats, so single and recursive results share one response shape. The
     * checks run as empty path, read permission below API 33, mount state, then existence.
     */
    @Override
    public void stat(@NonNull FileStatsParams fileStatsParams, ITUNIChannelCallback<ThingPluginResult<FileStatsResponse>> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {

        if (TextUtils.isEmpty(fileStatsParams.path)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "Path is empty");
            return;
        }
        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "No read permission");
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }

        File file = ThingFileUtils.getFileByPath(fileStatsParams.path);
        if (!file.exists()) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            return;
        }

        FileStatsResponse fileStatsResponse = new FileStatsResponse();

        ArrayList<FileStats> list = new ArrayList<>();
        try {
            // Recursive mode adds every entry that FileUtils.getStats returns for the path.
            // Non-recursive mode always yields a one-element list for the path itself.
            if (fileStatsParams.recursive) {
                list.addAll(FileUtils.getStats(file));
            } else {
                list.add(FileUtils.getFileStats(file));
            }
            fileStatsResponse.fileStatsList = list;
            TUNIResultUtil.success(callback, fileStatsResponse);

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while collecting stats are reported as BASEKIT_GET_FILE_STATS_ERROR. The
            // partly filled list is dropped and never sent.
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_GET_FILE_STATS_ERROR, e.getMessage());

        }

    }


    /**
     * Same checks and collection logic as stat, returning the result directly. On failure the same
     * error codes are used.
     */
    @Override
    public ThingPluginResult statSync(@NonNull FileStatsParams fileStatsParams) {
        if (TextUtils.isEmpty(fileStatsParams.path)) {
             return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "Path is empty");

        }
        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {

             return TUNIResultUtil.syncError(TUNIPluginError.APP_NO_PERMISSION_ERROR, "No read permission");
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
             return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        }

        File file = ThingFileUtils.getFileByPath(fileStatsParams.path);
        if (!file.exists()) {
             return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
        }

        FileStatsResponse fileStatsResponse = new FileStatsResponse();

        ArrayList<FileStats> list = new ArrayList<>();
        try {
            if (fileStatsParams.recursive) {
                list.addAll(FileUtils.getStats(file));
            } else {
                list.add(FileUtils.getFileStats(file));
            }
            fileStatsResponse.fileStatsList = list;
            return TUNIResultUtil.syncSuccess(fileStatsResponse);

        } catch (Exception e) {
            e.printStackTrace();
            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_GET_FILE_STATS_ERROR, e.getMessage());
        }
    }

    /**
     * Writes the string data to filePath in the given encoding. The checks run as empty path,
     * write permission below API 33, then mount state, before the file is created if needed.
     */
    @Override
    public void writeFile(@NonNull WriteFileParams writeFileParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {
        if (TextUtils.isEmpty(writeFileParams.filePath)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "FilePath is empty");

            return;
        }
        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            TUNIResultUtil.error(faillcallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "No write permission");
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }

        File file = ThingFileUtils.getFileByPath(writeFileParams.filePath);

        // A single-segment relative path has no parent and is rejected with "No such Directory". A
        // parent that merely does not exist is left to createOrExistsFile.
        if (file.getParentFile() == null) {

            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "No such Directory");
            return;
        }

        // The file must exist or be created before writing. Data and encoding are passed through
        // unchanged, so how a null or unknown encoding is handled is decided by
        // writeFileFromStringWithEncoding.
        if (ThingFileUtils.createOrExistsFile(file)) {
            if (FileUtils.writeFileFromStringWithEncoding(writeFileParams.filePath, writeFileParams.data, writeFileParams.encoding)) {
                TUNIResultUtil.success(callback);
            } else {
                TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR);
            }
        } else {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "create file error");
        }
    }

    /**
     * Same steps as writeFile, returning the result. Its create-failure message is "Create file
     * error", capitalised differently from the asynchronous variant.
     */
    @Override
    public ThingPluginResult writeFileSync(@NonNull WriteFileParams writeFileParams) {
        if (TextUtils.isEmpty(writeFileParams.filePath)) {

             return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "FilePath is empty");
        }

        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

             return TUNIResultUtil.syncError(TUNIPluginError.APP_NO_PERMISSION_ERROR, "No write permission");
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

             return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        }

        File file = ThingFileUtils.getFileByPath(writeFileParams.filePath);

        if (file.getParentFile() == null) {

            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "No such Directory");

        }
        if (ThingFileUtils.createOrExistsFile(file)) {
            if (FileUtils.writeFileFromStringWithEncoding(writeFileParams.filePath, writeFileParams.data, writeFileParams.encoding)) {
                return TUNIResultUtil.syncSuccess();
            } else {
                return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR);
            }
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "Create file error");
        }
    }

    /**
     * Writes panel log text to a per-resId file under the deletable cache directory. The checks
     * run as empty resId, write permission below API 33, then mount state.
     */
    @Override
    public void writeLogFile(@NonNull LogFileParams logFileParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> faillcallback) {
        if (TextUtils.isEmpty(logFileParams.resId)) {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.INCORRECT_PARAM, "resId is empty");

            return;
        }

        if (Build.VERSION.SDK_INT < 33 && !ThingPermission.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            TUNIResultUtil.error(faillcallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "No write permission");
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }


        // The path is built by plain string joining. For resId "abc" it ends in
        // "Log/RN/abc_panel.log" after whatever getThingDeletableCacheDirectory returns, with no
        // separator added between them.
        String filePath = StorageUtil.getThingDeletableCacheDirectory() + "Log"+File.separator+"RN" + File.separator + logFileParams.resId + "_panel.log";

        File file = ThingFileUtils.getFileByPath(filePath);

        if (file.getParentFile() == null) {

            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "No such Directory");
            return;
        }

        if (ThingFileUtils.createOrExistsFile(file)) {

            // Integer division by 1,048,576 rounds down, so a 5,242,879-byte file gives 4 and may
            // still be written, while 5,242,880 bytes gives 5 and is refused. The limit is checked
            // before writing, so one append can push the file past 5 MB.
            if (ThingFileUtils.isFileExists(filePath) && ThingFileUtils.getFileLength(filePath) / (1024 * 1024) >= 5) {
                TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "The file size exceeds 5M");
                return;
            }


            // Always encodes the log as utf-8, and the append flag from the caller decides whether
            // existing content is kept or replaced.
            if (FileUtils.writeFileFromStringWithEncoding(filePath, logFileParams.data, "utf-8", logFileParams.append)) {
                TUNIResultUtil.success(callback);
            } else {
                TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR);
            }
        } else {
            TUNIResultUtil.error(faillcallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "create file error");

        }
    }


    /**
     * Shared by readFile and readFileSync. It reads the requested byte range and converts it to a
     * string according to the requested encoding, returning either the bean or an error code.
     */
    private ReadFileResult readFileCommon(@NonNull FileReadFileReqBean fileReadFileReqBean) {
        String filePath = fileReadFileReqBean.filePath;
        if (!ThingFileUtils.isFileExists(filePath)) {
            return ReadFileResult.error(TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
        } else {
            try {
                // position and length are passed straight to readFileBytes, which decides how
                // missing or out-of-range values are handled.
                byte[] bytes = FileUtils.readFileBytes(filePath, fileReadFileReqBean.position, fileReadFileReqBean.length);
                ReadFileBean readFileBean = new ReadFileBean();
                // 需要对读取的内容进行编码
                if (Encoding.BASE64.equalsIgnoreCase(fileReadFileReqBean.encoding)) {
                    // Base64 output lets callers receive binary content as text.
                    readFileBean.data = ThingEncodeUtils.base64Encode2String(bytes);
                } else if (Encoding.UTF8.equalsIgnoreCase(fileReadFileReqBean.encoding) ||
                        Encoding.UTF_8.equalsIgnoreCase(fileReadFileReqBean.encoding)) {
                    // Both "utf8" and "utf-8" decode the bytes as UTF-8, case-insensitively.
                    readFileBean.data = new String(bytes, "utf-8");
                } else if (Encoding.ASCII.equalsIgnoreCase(fileReadFileReqBean.encoding)) {
                    readFileBean.data = new String(bytes, "ascii");
                } else {
                    // A null or unrecognised encoding ends here, because every
                    // equalsIgnoreCase(null) call above returns false. The bytes already read are
                    // discarded.
                    return ReadFileResult.error(TUNIPluginError.BASEKIT_READ_FILE_ENCODING_INVALID);
                }

                return ReadFileResult.success(readFileBean);

            } catch (IOException e) {
                // Only IOException is mapped to BASEKIT_READ_FILE_ERROR; any other exception from
                // the read propagates to the caller.
                return ReadFileResult.error(TUNIPluginError.BASEKIT_READ_FILE_ERROR, e.getMessage());
            }
        }
    }

    /**
     * 支持的编码名称
     */
    public static final class Encoding {
        /**
         * These names are compared case-insensitively in readFileCommon, so "BASE64" and "UTF-8"
         * are accepted too.
         */
        static final String BASE64 = "base64";
        static final String UTF8 = "utf8";
        static final String UTF_8 = "utf-8";
        static final String ASCII = "ascii";
    }


}
