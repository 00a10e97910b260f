/*
 * Exposes GZLMixContainerFragment creation as a service. One method builds a url-driven mix
 * fragment, the other a panel fragment for a device and template, and both are wired to the given
 * lifecycle callback.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.view.GZLMixContainerFragment;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragmentLifecycle;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService")
public class MiniAppMixFragmentServiceImpl extends AbsMiniAppMixFragmentService {

    @Override
    public IMiniAppMixFragment createMixFragment(@NonNull String url, @Nullable Bundle args, IMiniAppMixFragmentLifecycle lifecycle) {
        return GZLMixContainerFragment.Companion.newInstance(url, args, lifecycle);
    }

    @Override
    public IMiniAppMixFragment createPanelFragment(@Nullable String url, long devId, String templateId, @Nullable Bundle args, IMiniAppMixFragmentLifecycle lifecycle) {
        // Unlike createMixFragment, url may be null here; devId and templateId are passed through
        // unchanged to newPanelInstance.
        return GZLMixContainerFragment.Companion.newPanelInstance(url, devId, templateId, args, lifecycle);
    }
}
