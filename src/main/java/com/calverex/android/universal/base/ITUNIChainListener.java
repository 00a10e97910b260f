package com.calverex.android.universal.base;

import com.calverex.android.universal.base.bean.TUNIReportBean;

/**
 * A report listener that receives the report bean itself.
 */
public interface ITUNIChainListener extends ITUNIPluginCallListener {
    void call(TUNIReportBean reportBean);
}
