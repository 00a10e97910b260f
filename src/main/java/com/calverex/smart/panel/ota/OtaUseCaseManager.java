package com.calverex.smart.panel.ota;

import com.calverex.smart.ota.biz.usecase.DefaultOtaUseCase;
import com.calverex.smart.panel.ota.api.IOtaUseCase;

/**
 * Hands out the app's firmware use cases (the OTA kit's default ones).
 */
public class OtaUseCaseManager {
    private static volatile OtaUseCaseManager instance;

    private OtaUseCaseManager() {
    }

    public static OtaUseCaseManager getInstance() {
        if (instance == null) {
            synchronized (OtaUseCaseManager.class) {
                if (instance == null) {
                    instance = new OtaUseCaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * A new use case each time: its owner destroys it with its page.
     */
    public IOtaUseCase getOtaUseCase() {
        return new DefaultOtaUseCase();
    }
}
