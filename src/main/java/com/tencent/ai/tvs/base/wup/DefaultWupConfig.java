package com.tencent.ai.tvs.base.wup;

import com.tencent.ai.tvs.env.ELoginEnv;
import com.tencent.ai.tvs.env.EnvManager;

import qrom.component.wup.apiv2.IWupConfig;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.transport.chooser.CompositeRouteChooser;
import qrom.component.wup.transport.chooser.DefaultRouteChooser;
import qrom.component.wup.transport.chooser.IpListRouteChooser;
import qrom.component.wup.transport.route.RouteChooser;

/**
 * Sends the kit's WUP calls to the servers of the kit's current environment: the cached IP list
 * first, else the environment's route host.
 */
public class DefaultWupConfig implements IWupConfig {
    @Override
    public RunEnvType getEnvType() {
        ELoginEnv env = EnvManager.getInstance().getEnv();
        if (env == null) {
            return RunEnvType.IDC;
        }
        switch (env) {
            case TEST:
                return RunEnvType.Gamma;
            case EX:
                return RunEnvType.EX;
            case INNER_DEV:
                return RunEnvType.INNERDEV;
            default:
                return RunEnvType.IDC;
        }
    }

    @Override
    public RouteChooser getRouteChooser() {
        RunEnvType env = getEnvType();
        return new CompositeRouteChooser(new IpListRouteChooser(env), new DefaultRouteChooser(env));
    }
}
