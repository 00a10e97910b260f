/*
 * Routes log lines from the plugin channel into the app logger, and triggers uploading of the
 * client log files. Callers first register a manager context through getLogManager, which stores
 * it by manager id. log, debug and error then resolve that id to a tag and write at the chosen
 * level. feedback looks up the log uploader service and reports its outcome through the success or
 * fail callback.
 */
package com.calverex.smart.plugin.tunilogmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.loguploader.api.UploadCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 客户端日志管理插件
 */
public class TUNILogManager extends ThingBaseUniPlugin implements ITUNILogManagerSpec {

    public TUNILogManager(TUNIContext context) {
        super(context);
    }

    /**
     * Maps manager id to its registered context; registering the same id again replaces the
     * earlier entry.
     */
    private final Map<Integer, ManagerContext> managerContextMap = new HashMap<>();

    @Override
    public void getLogManager(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Registration always succeeds, and it does not check whether the id already exists.
        managerContextMap.put(managerContext.managerId, managerContext);
        TUNIResultUtil.success(success);
    }

    @Override
    public void log(@NonNull ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The success callback is invoked right after the line is written, even when the manager
        // id was never registered.
        print(LEVEL.INFO, managerReqContext);
        TUNIResultUtil.success(success);
    }

    @Override
    public void debug(@NonNull ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        print(LEVEL.DEBUG, managerReqContext);
        TUNIResultUtil.success(success);
    }

    @Override
    public void error(@NonNull ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        print(LEVEL.ERROR, managerReqContext);
        TUNIResultUtil.success(success);
    }

    @Override
    public void feedback(@NonNull ManagerReqContext managerReqContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The uploader is looked up on every call, so availability is checked each time feedback
        // runs.
        LogUploaderService logUploaderService = MicroContext.findServiceByInterface(LogUploaderService.class.getName());
        if (logUploaderService != null) {
            logUploaderService.upload(context.getContext(), new UploadCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    // Success is reported only once the upload finishes; onStart is ignored.
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailed(@Nullable String errorCode, @Nullable String errorMsg) {
                    // The failure carries the uploader's message under a fixed upload error code;
                    // the uploader's own error code is dropped.
                    TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_UPLOAD_FILE_ERROR, errorMsg);
                }
            });
        } else {
            // Without an uploader service, the call fails immediately with the undefined-service
            // error.
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
    }

    /**
     * Builds the tag from a fixed prefix plus the registered context's tag. For example, a context
     * tagged "panel" yields "TUNILogManager_panel", while an unknown manager id yields just
     * "TUNILogManager_".
     */
    private void print(LEVEL level, ManagerReqContext managerReqContext) {
        ManagerContext managerContext = managerContextMap.get(managerReqContext.managerId);
        String tag = "TUNILogManager_";
        if (managerContext != null) {
            tag += managerContext.tag;
        }
        String msg = managerReqContext.message;
        // Each of the three levels maps to the matching logger method.
        switch (level) {
            case DEBUG:
                L.d(tag, msg);
                break;
            case INFO:
                L.i(tag, msg);
                break;
            case ERROR:
                L.e(tag, msg);
                break;
        }
    }

    /**
     * Severity levels accepted by print.
     */
    public enum LEVEL {
        DEBUG,
        INFO,
        ERROR,
    }
}
