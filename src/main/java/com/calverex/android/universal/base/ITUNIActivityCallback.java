package com.calverex.android.universal.base;

import android.content.Intent;

/**
 * Container lifecycle and activity results that TUNIModuleInvokeProxy forwards to each plugin.
 */
public interface ITUNIActivityCallback {
    void onContainerDestroy();

    void onContainerPause();

    void onContainerResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
