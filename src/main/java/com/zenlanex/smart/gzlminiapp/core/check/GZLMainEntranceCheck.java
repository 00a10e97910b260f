/*
 * Builds a fresh chain of launch checks on every call and runs it with the caller's builder and
 * callback, returning whatever action the chain ends with.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

public class GZLMainEntranceCheck extends BaseEntranceCheck {
    @Override
    public CheckAction onCheck(BaseEntranceCheck.CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        GZLOfflineCheck offlineCheck = new GZLOfflineCheck();
        // Order is the launch order: CodeConfigCheck runs second, so every later link sees the id,
        // channel and version it may rewrite on the builder.
        offlineCheck.setNextCheck(new CodeConfigCheck()).setNextCheck(new MiniAppFrameworkCheck()).setNextCheck(new PreviewDevelopCheck()).setNextCheck(new PreloadCheck()).setNextCheck(new PermissionConfigCheck())
                .setNextCheck(new GZLKITWhiteListPreloadCheck()).setNextCheck(new ContainerBaseI18NCheck())
                .setNextCheck(new GZLFunctionalsPackageCheck())
                .setNextCheck(new ParallelI18nAndPackageCheck());
        GZLLog.d("GZLMainEntranceCheck", "------GZLMainEntranceCheck by jordan ");
        return offlineCheck.checkEntrance(builder, callback);
    }
}
