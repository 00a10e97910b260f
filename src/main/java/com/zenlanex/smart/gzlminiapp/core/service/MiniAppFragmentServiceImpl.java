/*
 * Creates external mini app fragments by id and keeps the latest one per id, so onEnter and
 * onLeave can be forwarded to it. Unknown ids are ignored, and onDestroy forgets them all.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.Map;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService")
public class MiniAppFragmentServiceImpl extends AbsMiniAppFragmentService {

    private Map<String, GZLExternalFragment> mExternalFragmentMap = new HashMap<>();

    @Nullable
    @Override
    public Fragment getMiniAppFragment(@NonNull String miniAppId) {
        GZLExternalFragment fragment = GZLExternalFragment.Companion.newInstance(miniAppId);
        // A second request for the same id replaces the stored fragment, so enter and leave go
        // only to the newest one.
        mExternalFragmentMap.put(miniAppId, fragment);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mExternalFragmentMap.clear();
    }

    @Override
    public void onEnter(@NonNull String miniAppId) {
        // Ids never passed to getMiniAppFragment, or passed before onDestroy, find nothing here
        // and do nothing.
        GZLExternalFragment fragment = mExternalFragmentMap.get(miniAppId);
        if (fragment != null) {
            fragment.onEnter();
        }
    }

    @Override
    public void onLeave(@NonNull String miniAppId) {
        GZLExternalFragment fragment = mExternalFragmentMap.get(miniAppId);
        if (fragment != null) {
            fragment.onLeave();
        }
    }
}
