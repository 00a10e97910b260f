/*
 * Prepares a mini app before launch by running the entrance checks on a placeholder instance
 * flagged as a pre-download. When the extra id matches panel data, the instance is treated as a
 * panel mini app and the check builder receives the panel's product id and i18n timestamp. The
 * framework check runs first, with the parallel i18n and package check chained after it. Only on
 * success are the environment initialised and a mini app pre-created on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService(value = "com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService")
public class MiniAppPreServiceImpl extends AbsMiniAppPreService {
    @Override
    public void preDownloadMiniApp(@NonNull String miniAppId, @Nullable String specifyVersion, @Nullable String extraId) {
        MiniApp miniObj = new MiniApp(null, null);
        miniObj.setMiniAppId(miniAppId);
        miniObj.setExtraId(extraId);
        miniObj.setExtraBundle(new Bundle());
        miniObj.setPreDownload(true);

        final BaseEntranceCheck.CheckBuilder builder = BaseEntranceCheck.CheckBuilder.newBuilder(miniObj);
        // A non-numeric extra id leaves the numeric id null; the panel lookup still runs with the
        // string form.
        if (!TextUtils.isEmpty(extraId)) {
            Long panelSmartId = null;
            try {
                panelSmartId = Long.parseLong(extraId);
            } catch (Exception e) {
                e.printStackTrace();
                GZLLog.i("MiniAppPreServiceImpl.preDownloadMiniApp", e.toString());
            }

            GZLWrapper panelWrapper = GZLWrapper.INSTANCE;
            if (panelWrapper.hasPanelBean(extraId, panelSmartId)) {
                //面板里的小程序
                miniObj.setDevType(3);
                builder.setProductId(panelWrapper.getPanelProductId(extraId, panelSmartId));
                builder.setTimestamp(panelWrapper.getPanelI18nTime(extraId, panelSmartId));
            }
        }
        builder.setSpecificMiniAppVersion(specifyVersion);

        // The next check is attached before checkEntrance so the chain is complete when it starts.
        BaseEntranceCheck checkEntranceEntry = new MiniAppFrameworkCheck();
        //多语言检测和包的检测
        checkEntranceEntry.setNextCheck(new ParallelI18nAndPackageCheck());
        checkEntranceEntry.checkEntrance(builder, result -> {
            // Failure is only logged; the method returns void, so the caller is never told the
            // outcome.
            GZLLog.e("launch step", "-----PreDownload status: " + (result != null && result.isSuccess));
            if (result != null && result.isSuccess) {
                // Runs on the main thread, with environment initialisation before pre-creation.
                ThreadPoolManager.runOnMainThread(() -> {
                    GZLConstantEnv.getInstance().initEnv(GZLMiniAppUtil.getApplication());
                    GZLMiniAppManager.getInstance().preCreateMiniApp();
                });
            }
        });
    }
}
