/*
 * Head of the interceptor chain for one mini app or widget. The constructors build the fixed list
 * of links, and this class drives calls through them. Synchronous calls go to the first link and
 * follow the base class walk. Asynchronous calls are walked link by link through nested
 * InterceptorCallback objects until one link consumes the call or the end is reached. Results are
 * converted by a separately built small chain, and updateMiniAppInfo pushes new app info to every
 * link.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public class GZLMainInterceptor extends BaseInterceptor {
    private final boolean isWidget;
    private MiniAppInfo miniAppInfo;

    /**
     * A null info is replaced by an empty MiniAppInfo. Each setNextInterceptor returns its
     * argument, so the chain runs this, then GZLKitWhiteInterceptor, FilePathInterceptor,
     * NetworkSafeInterceptor, PermissionInterceptor and RouterInterceptor.
     */
    public GZLMainInterceptor(@Nullable MiniAppInfo miniAppInfo, boolean isWidget) {
        if (miniAppInfo == null) miniAppInfo = new MiniAppInfo();
        this.miniAppInfo = miniAppInfo;
        this.isWidget = isWidget;
        setNextInterceptor(new GZLKitWhiteInterceptor())
                .setNextInterceptor(new FilePathInterceptor(miniAppInfo.getMiniProgramId()))
                .setNextInterceptor(new NetworkSafeInterceptor(miniAppInfo))
                .setNextInterceptor(new PermissionInterceptor(miniAppInfo, isWidget))
                .setNextInterceptor(new RouterInterceptor(miniAppInfo));
    }

    /**
     * Builds the same chain, but NetworkSafeInterceptor and RouterInterceptor receive the MiniApp
     * itself, which may be null. The other links get its info, or an empty one.
     */
    public GZLMainInterceptor(@Nullable MiniApp miniApp, boolean isWidget) {
        MiniAppInfo info = null;
        if (miniApp != null && miniApp.getMiniAppInfo() != null)
            info = miniApp.getMiniAppInfo();
        if (info == null) info = new MiniAppInfo();
        this.miniAppInfo = info;
        this.isWidget = isWidget;
        setNextInterceptor(new GZLKitWhiteInterceptor())
                .setNextInterceptor(new FilePathInterceptor(miniAppInfo.getMiniProgramId()))
                .setNextInterceptor(new NetworkSafeInterceptor(miniApp))
                .setNextInterceptor(new PermissionInterceptor(miniAppInfo, isWidget))
                .setNextInterceptor(new RouterInterceptor(miniApp));
    }

    /**
     * Recursive async walk: asks the link after current to handle the call. That link's onNext
     * continues the walk from it, and its onConsumed ends the walk. Running past the last link
     * reports onNext to the original caller.
     */
    private void nextIntercept(BaseInterceptor current, @NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback, InterceptorCallback interceptorCallback) {
        if (current.getNextInterceptor() != null) {
            BaseInterceptor next = current.getNextInterceptor();
            next.interceptApiAsync(interceptorInfo, callback, new InterceptorCallback() {
                @Override
                public void onNext() {
                    nextIntercept(next, interceptorInfo, callback, interceptorCallback);
                }

                @Override
                public void onConsumed() {
                    interceptorCallback.onConsumed();
                }
            });
        } else {
            interceptorCallback.onNext();
        }

    }


    @Override
    public void interceptApiAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback, InterceptorCallback interceptorCallback) {
        // Starts from this, so the walk begins with the first built link and this object's own
        // onInterceptApiAsync never runs.
        nextIntercept(this, interceptorInfo, callback, interceptorCallback);
    }

    @Override
    public DealAction onInterceptApi(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLSuccessFailCallback<String> callback) {
        // Hands the synchronous call to the built chain and returns its outcome.
        return getNextInterceptor().interceptApi(interceptorInfo, callback);
    }


    @Override
    public String onInterceptResult(@NonNull InterceptorInfo interceptorInfo) {
        // Results do not pass through the built chain here. A fresh FilePathInterceptor for the
        // info's miniAppId converts paths back to protocol form. When GZLMiniAppUtil.isAppDebug()
        // is true, a ResultDataFormatInterceptor runs before it.
        BaseInterceptor baseInterceptor = new FilePathInterceptor(interceptorInfo.miniAppId);
        if (GZLMiniAppUtil.isAppDebug()) {
            BaseInterceptor formatInterceptor = new ResultDataFormatInterceptor();
            formatInterceptor.setNextInterceptor(baseInterceptor);
            baseInterceptor = formatInterceptor;
        }
        return baseInterceptor.interceptResult(interceptorInfo);
    }


    @Override
    public void updateMiniAppInfo(MiniAppInfo miniAppInfo) {
        // Ignores null. Otherwise it stores the info and passes it to each link in order, which
        // makes FilePathInterceptor recompute its directories.
        if (miniAppInfo != null) {
            this.miniAppInfo = miniAppInfo;
            BaseInterceptor interceptor = getNextInterceptor();
            while (interceptor != null) {
                interceptor.updateMiniAppInfo(miniAppInfo);
                interceptor = interceptor.getNextInterceptor();
            }
        }
    }


}
