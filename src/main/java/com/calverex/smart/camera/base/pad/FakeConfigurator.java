package com.calverex.smart.camera.base.pad;

/**
 * A presenter that a large screen tells of an orientation change the window itself does not make.
 */
public interface FakeConfigurator {
    void fakeConfigurationChanged(boolean isLandscapeOrientation);
}
