package com.calverex.smart.uibizcomponents.core.api;

import com.calverex.smart.api.service.MicroService;

/** Keeps the UI config a preview (scanned from the IoT platform) puts over the app's own. */
public abstract class AbsUiComponentsService extends MicroService {
    public abstract String getPreviewUIConfig();

    public abstract void savePreviewUIConfig(String previewUiConfig);

    public abstract void rmPreviewUIConfig();
}
