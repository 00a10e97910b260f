package com.zenlanex.smart.gzlminiapp.widget.callback;

import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;

/**
 * Takes over a click on a widget instead of opening its mini app.
 */
public interface IGodzillaMiniWidgetEventCallback {
    void onWidgetClick(GodzillaMiniWidgetDeploy deploy, String params);
}
