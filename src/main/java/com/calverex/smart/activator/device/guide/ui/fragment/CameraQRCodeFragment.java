/*
 * QR-code page for camera pairing. newInstance stores ssid, password and token in the arguments,
 * and initBundle reads them back and loads the target category. providePresenter builds the
 * presenter from those fields. initData asks the presenter to create the QR code, and onDestroy
 * releases it. The three display getters use the category's display settings and fall back to the
 * base page.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.os.Bundle;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.contract.ICameraView;
import com.calverex.smart.activator.device.guide.ui.fragment.basepage.BaseQRCodePageFragment;
import com.calverex.smart.activator.device.guide.ui.presenter.CameraQRCodeFragmentPresenter;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;

import org.jetbrains.annotations.Nullable;

public class CameraQRCodeFragment extends BaseQRCodePageFragment<CameraQRCodeFragmentPresenter> implements ICameraView {

    private String mSsid;
    private String mPass;
    private String mToken;

    /**
     * Held directly so initData and onDestroy can reach it. It stays null until providePresenter
     * runs.
     */
    private CameraQRCodeFragmentPresenter qrCodeFragmentPresenter;

    @Override
    public @Nullable
    CameraQRCodeFragmentPresenter providePresenter() {
        // Uses whatever mSsid, mPass and mToken hold when this runs; initBundle is what fills
        // them.
        qrCodeFragmentPresenter = new CameraQRCodeFragmentPresenter(getActivity(), this, mSsid, mPass, mToken);
        return qrCodeFragmentPresenter;
    }

    public static CameraQRCodeFragment newInstance(String mSsid, String mPass, String mToken) {
        CameraQRCodeFragment cameraQRCodeFragment = new CameraQRCodeFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in initBundle.
        bundle.putString("config_ssid", mSsid);
        bundle.putString("config_pass", mPass);
        bundle.putString("config_token", mToken);
        cameraQRCodeFragment.setArguments(bundle);
        return cameraQRCodeFragment;
    }

    public int getLayoutResId() {
        return R.layout.activator_fragment_qrcode_camera_layout;
    }

    /**
     * A null category, or one whose getDisplay() is null, makes each getter fall back to the base
     * page.
     */
    CategoryLevelThirdBean levelThirdBean;

    @Override
    public @Nullable
    String getQcScanGifUrl() {
        // All three getters use the same check. Example: when getDisplay() returns null, this
        // returns super.getQcScanGifUrl().
        if(levelThirdBean != null && levelThirdBean.getDisplay() != null) {
            return levelThirdBean.getDisplay().getQcScanGifUrl();
        }
        return super.getQcScanGifUrl();
    }

    @Override
    public @Nullable
    String getQcScanTips() {
        if(levelThirdBean != null && levelThirdBean.getDisplay() != null) {
            return levelThirdBean.getDisplay().getQcScanTips();
        }
        return super.getQcScanTips();
    }

    @Override
    public @Nullable
    String getQcVoiceBtn() {
        if(levelThirdBean != null && levelThirdBean.getDisplay() != null) {
            return levelThirdBean.getDisplay().getQcVoiceBtn();
        }
        return super.getQcVoiceBtn();
    }

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            mSsid = bundle.getString("config_ssid");
            mPass = bundle.getString("config_pass");
            mToken = bundle.getString("config_token");
        }

        // Loaded even when the bundle is null.
        levelThirdBean = ActivatorContext.INSTANCE.getTargetActivatorCategory();
    }

    @Override
    public void initData() {
        super.initData();
        // Depends on providePresenter having run first, otherwise qrCodeFragmentPresenter is null.
        qrCodeFragmentPresenter.createQRCode();
    }

    @Override
    public boolean onBackDown() {
        return super.onBackDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, and then the presenter is released.
        qrCodeFragmentPresenter.onDestroy();
    }

}
