/*
 * Builds a chain of entrance checks for a mini widget and runs it: an offline check linked to a
 * framework check, then either a package and i18n check given the MiniAppInfo from the
 * constructor, or a preview/develop check followed by a package check without that info. The
 * CheckAction comes from checkEntrance on the stored check.
 */
package com.zenlanex.smart.gzlminiapp.widget.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLOfflineCheck;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.check.PreviewDevelopCheck;

public class MiniWidgetMainEntranceCheck extends BaseEntranceCheck {
    private MiniAppInfo debugInfo;

    public MiniWidgetMainEntranceCheck(MiniAppInfo miniAppInfo) {
        debugInfo = miniAppInfo;
    }

    @Override
    public CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        BaseEntranceCheck baseEntranceCheck = new GZLOfflineCheck().setNextCheck(new MiniAppFrameworkCheck());
        GZLLog.d("MiniWidgetMainEntranceCheck","------MiniWidgetMainEntranceCheck by sample_dev ");
        // When debug info is present, the preview/develop check is left out and the package check
        // is handed the info directly.
        if (debugInfo != null) {
            baseEntranceCheck.setNextCheck(new ParallelI18nAndPackageCheck(debugInfo));
        } else {
            baseEntranceCheck.setNextCheck(new PreviewDevelopCheck()).setNextCheck(new ParallelI18nAndPackageCheck());
        }
        return baseEntranceCheck.checkEntrance(builder, callback);
    }
}
