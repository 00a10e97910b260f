package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * Service that builds mini app pages to embed in native screens.
 */
public abstract class AbsMiniAppMixFragmentService extends MicroService {
    public abstract IMiniAppMixFragment createMixFragment(@NonNull String url, @Nullable Bundle args, IMiniAppMixFragmentLifecycle lifecycle);

    public abstract IMiniAppMixFragment createPanelFragment(@Nullable String url, long devId, String templateId, @Nullable Bundle args, IMiniAppMixFragmentLifecycle lifecycle);
}
