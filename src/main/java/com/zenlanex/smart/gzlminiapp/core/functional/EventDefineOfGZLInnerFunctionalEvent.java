package com.zenlanex.smart.gzlminiapp.core.functional;

import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.calverex.android.eventbus.ThingLiveData;

/**
 * Results of functional (sub) packages: download, JS injection and i18n.
 */
public interface EventDefineOfGZLInnerFunctionalEvent {
    ThingLiveData<GZLCheckResult<FunctionResultBean>> functionalDownload();

    ThingLiveData<GZLCheckResult<FunctionResultBean>> functionalJSInject();

    ThingLiveData<GZLCheckResult<FunctionResultBean>> functionI18nResult();
}
