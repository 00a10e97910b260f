/*
 * The camera's main settings list, which sends each user action to a presenter. It pushes a
 * settings theme before the base onCreate and pops it at the end of onDestroy. It also links
 * DynamicSettingManagerV2: lifecycle events are relayed to the manager's current observer, and an
 * updater is registered that refreshes the presenter's setting data. That updater is cleared when
 * ON_DESTROY arrives. Results from two sub-pages trigger a refresh, and each list update starts
 * exposure tracking on the base list.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSettingPresenter;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManagerV2;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingView;

import java.util.List;

public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {

    private CameraSettingPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate and popped as the last step of onDestroy, so each instance
        // of this screen leaves the theme stack as it found it.
        CameraUIThemeUtils.getInstance().pushTheme(CameraSettingThemeUtils.getRemoteSettingThemeId());
        super.onCreate(savedInstanceState);
        mPresenter = new CameraSettingPresenter(this, this, mDevId);
        // The manager's observer is looked up again on every event instead of being captured once,
        // so an observer set later still gets the events. On ON_DESTROY the updater is cleared, so
        // the singleton stops holding a callback into this destroyed screen's presenter.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                LifecycleEventObserver observer = DynamicSettingManagerV2.getInstance().getObserver();
                if (observer != null) {
                    observer.onStateChanged(source,event);
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    DynamicSettingManagerV2.getInstance().setUpdater(null);
                }
            }
        });
        // Registered after the presenter exists; whenever the manager calls update, the presenter
        // reloads its setting data.
        DynamicSettingManagerV2.getInstance().setUpdater(new DynamicSettingManagerV2.Updater() {
            @Override
            public void update() {
                if (mPresenter != null) {
                    mPresenter.updateSettingData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // No null check here; this relies on onCreate having created the presenter.
        mPresenter.onDestroy();
        super.onDestroy();
        // Popped after super.onDestroy, matching the push made before super.onCreate.
        CameraUIThemeUtils.getInstance().popTopTheme();
    }

    /**
     * CallBack Begin
     */
    @Override
    public void exit(int rs) {
        // The result code rs is not used; every exit call finishes the camera flow.
        ActivityUtils.finishCamera();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's device id is saved under "devId". The PersistableBundle overload below
        // writes the same key into outState.
        outState.putString("devId",mPresenter.getDevId());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("devId",mPresenter.getDevId());
    }

    @Override
    public void onBackPressed() {
        // The presenter handles the normal exit before the default back handling closes the
        // screen.
        mPresenter.exitNormal(this);
        super.onBackPressed();
    }
    @Override
    public String getActivityTitle() {
        return getString(R.string.activity_title_setting);
    }

    @Override
    public void onChecked(String key, boolean status) {

    }

    @Override
    public void onClick(String key) {
        mPresenter.onClick(key);
    }

    @Override
    public void onSwitched(String key, boolean status) {
        mPresenter.onSwitch(key,status);
    }

    @Override
    public void onThirdSupportClick(String key) {
        mPresenter.onThirdSupportClick(key);
    }
    @Override
    public void onThirdSupportClick(ThirdControlBean thirdControlBean) {
        // A null bean is ignored; otherwise its attribute key, url and widget url go to the
        // three-argument presenter call.
        if (thirdControlBean != null){
            mPresenter.onThirdSupportClick(thirdControlBean.getAttributeKey(),thirdControlBean.getUrl(),thirdControlBean.getWidgetUrl());
        }
    }

    @Override
    public void showPIRDialog() {
    }

    @Override
    public void gotoActivity(Intent intent, int REQUEST_CODE) {
        // Sub-pages are started for a result, so onActivityResult below can decide whether the
        // list must be refreshed.
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, REQUEST_CODE, 0, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the setting sub-pages with these request codes require a refresh
        switch (requestCode) {
            case CameraSettingPresenter.BACK_COD_FOR_MONITOR:
            case CameraSettingPresenter.BACK_CODE_FOR_SOUND_CHECK:
                mPresenter.updateSettingData();
                break;
            default:
                break;
        }
    }
    @Override
    public void updateSettingList(List<IDisplayableItem> dpItemConfig) {
        // The base class renders the items first; exposure tracking then starts on its rv list
        // view.
        super.updateSettingList(dpItemConfig);
        if (mPresenter != null){
            mPresenter.startRVExposure(rv);
        }
    }
}
