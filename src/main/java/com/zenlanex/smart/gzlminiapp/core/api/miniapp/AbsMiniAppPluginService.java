package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Map;

/**
 * Service behind the mini program plugin: launch options, menu button bounds, board title and
 * icon, exit and account. Map answers carry an error under "GZL_ERROR_CODE_AbsMiniAppPluginService".
 */
public abstract class AbsMiniAppPluginService extends MicroService {
    public abstract Map<String, Object> getPermissionConfig();

    public abstract void onPluginExit();

    public abstract void exitMiniWidget(TUNIContext context);

    public abstract Map<String, Object> getEnterOptionsSync(@NonNull String miniAppId, @Nullable String extraId);

    public abstract Map<String, Object> getLaunchOptionsSync(@NonNull String miniAppId, @Nullable String extraId);

    public abstract CapsuleButtonRect getMenuButtonBoundingClientRectSync(TUNIContext context);

    public abstract Map<String, Object> hideBoardTitleIconSync(@NonNull String miniAppId, @Nullable String extraId);

    public abstract Map<String, Object> showBoardTitleIconSync(@NonNull String miniAppId, @Nullable String extraId);

    public abstract void setBoardTitle(@NonNull String title, @NonNull String miniAppId, @Nullable String extraId, IGZLSuccessFailCallback<TUNIPluginError> callback);

    public abstract Map<String, Object> setBoardTitleSync(@NonNull String title, @NonNull String miniAppId, @Nullable String extraId);

    public abstract Map<String, Object> setBoardIconSync(@NonNull String icon, @NonNull String miniAppId, @Nullable String extraId);

    public abstract void exitMiniProgram(@NonNull TUNIContext context, IGZLSuccessFailCallback<TUNIPluginError> callback);

    public abstract void navigateBackMiniApp(@NonNull TUNIContext tuniContext, @Nullable Map<String, Object> options, IGZLSuccessFailCallback<TUNIPluginError> callback);

    public abstract MiniAppAccountBean getMiniAppAccount(@NonNull TUNIContext tuniContext);
}
