package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/**
 * Service through which native code follows mini apps opening, showing, hiding and closing.
 */
public abstract class AbsMiniAppLifeCycleListenerService extends MicroService {

    public abstract void registerLifeCycleListener(MiniAppLifeCycleListener listener);

    public abstract void unregisterLifeCycle(MiniAppLifeCycleListener listener);

    /**
     * Steps of a mini app, each with its id and launch bundle.
     */
    public interface MiniAppLifeCycleListener {
        void willOpenMiniApp(String miniAppId, Bundle bundle);

        void didOpenMiniAppSuccess(String miniAppId, Bundle bundle);

        void didOpenMiniAppFail(String miniAppId, Bundle bundle, String errorCode, String errorMsg);

        void willShowMiniApp(String miniAppId, Bundle bundle);

        void willHiddenMiniApp(String miniAppId, Bundle bundle);

        void willCloseMiniApp(String miniAppId, Bundle bundle);
    }
}
