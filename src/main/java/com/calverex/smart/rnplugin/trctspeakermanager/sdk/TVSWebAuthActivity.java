/*
 * Hosts a TVS web view for linking QQ Music to a speaker identified by the "dsn" intent extra.
 * onCreate reads that extra, configures the view's controller with a device record built from it,
 * installs a QQMusicBusinessEventListener and loads the preset QQ Music authorization page.
 * Results flow back to ThingSpeakerManagerApi: a successful authorization, a successful unbind
 * (which also closes the activity), or a cancel when the toolbar's up button is pressed.
 */
package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import android.os.Bundle;
import android.view.View;

import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.TVSWebController;
import com.tencent.ai.tvs.web.TVSWebView;
import com.calverex.smart.rnplugin.trctspeakermanager.R;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean.CPAuthResultBean;
import com.calverex.stencil.base.activity.BaseActivity;

public class TVSWebAuthActivity extends BaseActivity {

    /**
     * Replaced in onCreate by the intent extra; getStringExtra yields null when the extra is
     * absent.
     */
    String dsn = "";

    TVSWebController webController;

    private TVSDevice generateTVSDevice() {
        final TVSDevice device = new TVSDevice();
        // 对接QQ音乐产品ID
        device.productID = "YOUR_PRODUCT_ID";
        device.dsn = dsn;
        return device;
    }

    private void initView() {
        initToolbar();
        setTitle(R.string.qq_music_login);
    }

    private void initWeb(TVSWebView tvsWebView) {
        this.webController = tvsWebView.getController();
        // Without a controller no device is set, and onCreate also skips the listener and the page
        // load.
        if (webController != null) {
            webController.setEnableDebugFlag(false);
            // The device info is set before onCreate loads the page, so the web flow sees this
            // product ID and dsn.
            final TVSDevice device = this.generateTVSDevice();
            device.bindType = TVSDeviceBindType.TVS_SPEAKER;
            webController.setDeviceInfo(device);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvsweb);
        initToolbar();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the up button reports the flow as cancelled before closing.
                ThingSpeakerManagerApi.handleQQMusicAuthResult(false,ThingSpeakerManagerApi.generateBindCancelSuccessMap());
                onBackPressed();
            }
        });
        final TVSWebView tvsWebView = (TVSWebView) findViewById(R.id.tvsWebView);
        // Must run before initWeb, because generateTVSDevice copies dsn into the device.
        dsn = getIntent().getStringExtra("dsn");
        initView();
        initWeb(tvsWebView);
        if (webController != null) {
            webController.setBusinessEventListener(new QQMusicBusinessEventListener() {
                @Override
                public void cpAuthResultCall(boolean success, CPAuthResultBean bean) {
                    // Only auth events that the bean itself marks as successful are forwarded, and
                    // the success argument is passed through unchanged, so it may still be false
                    // when the code was not "0".
                    if (bean != null && bean.isCpAuthSuccess()){
                        ThingSpeakerManagerApi.handleQQMusicAuthResult(success,ThingSpeakerManagerApi.generateBindSuccessMap());
                    }
                }

                @Override
                public void cpUnbindResultCall(boolean success, final CPAuthResultBean bean) {
                    // The activity closes only after an unbind that the bean marks successful;
                    // otherwise it stays open and nothing is reported.
                    if (bean != null && bean.isCpUnbindSuccess()){
                        ThingSpeakerManagerApi.handleQQMusicUnbind(success,ThingSpeakerManagerApi.generateUnbindSuccessMap());
                        finish();
                    }
                }

            });

            // 通过预置的上下文来加载预置 URL
            webController.loadPresetURLByPath(TVSThirdPartyAuth.getPresetUrlPathByCp(ThirdPartyCp.QQ_MUSIC));
        }
    }

}
