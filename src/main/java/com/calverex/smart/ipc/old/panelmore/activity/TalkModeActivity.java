/*
 * Shows the talk-mode options for a camera as a list, and check changes are handled by a
 * TalkModePresenter built for the inherited device id. Only onChecked is forwarded, while clicks
 * and switch toggles are ignored. onDestroy releases the presenter before the base teardown.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.presenter.TalkModePresenter;

public class TalkModeActivity extends BaseListActivity {
    private static final String TAG = "TalkModeActivity";

    private TalkModePresenter mPresenter;

    /**
     * The launch intent carries the device id under extra_camera_uuid, the same key
     * StorageCardActivity uses.
     */
    public static Intent getGotoTalkModeActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, TalkModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_talkmode);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {
        // not Support
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new TalkModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // The null check lets teardown proceed even if the presenter was never created.
        if (mPresenter != null)
            mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSwitched(String id, boolean isSwitched) {
        // not Support
    }

}
