package com.calverex.smart.camera.base.pad;

/**
 * A large-screen camera screen that hands its orientation changes to a FakeConfigurator.
 */
public interface FakeConfiguratorGetter {
    FakeConfigurator getFakeConfigurator();
}
