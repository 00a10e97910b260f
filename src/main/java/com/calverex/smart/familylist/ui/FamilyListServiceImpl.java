/*
 * Service implementation that shows a HomeFuncManager popup at an anchor view and keeps one
 * manager per activity. show() reuses the current manager if it belongs to the given activity.
 * Otherwise it destroys the old manager and builds a new one. For LifecycleOwner activities, an
 * observer tears the manager down when that activity is destroyed.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.familylist.api.AbsFamilyListService")
public class FamilyListServiceImpl extends AbsFamilyListService {

    private HomeFuncManager mHomeFuncManager;

    @Override
    public void show(Activity activity, View anchorView) {
        L.i("HomeFuncManager", "try show");
        createIfNull(activity);
        this.mHomeFuncManager.show(anchorView);
    }

    private void createIfNull(Activity activity) {
        if (mHomeFuncManager != null) {
            // The manager is reused only when it is bound to this exact activity; a different
            // activity falls through to a rebuild.
            if (!mHomeFuncManager.attachedActivityChanged(activity)) {
                return;
            }
        }
        // Adds one observer for each manager built. Activities that are not LifecycleOwners get no
        // automatic teardown.
        if(activity instanceof LifecycleOwner){
            ((LifecycleOwner) activity).getLifecycle().addObserver(new SimpleLifecycleObserver(){
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // The check stops an older activity's destruction from destroying a manager
                    // that was built for a newer activity.
                    if (mHomeFuncManager != null && !mHomeFuncManager.attachedActivityChanged(activity)) {
                        FamilyListServiceImpl.this.onDestroy();
                    }
                }
            });
        }
        // Releases the old manager's presenter before it is replaced.
        onDestroy();
        mHomeFuncManager = new HomeFuncManager(activity);
    }

    @Override
    public void onDestroy() {
        if (mHomeFuncManager != null) {
            mHomeFuncManager.onDestroy();
            mHomeFuncManager = null;
        }
    }

}
