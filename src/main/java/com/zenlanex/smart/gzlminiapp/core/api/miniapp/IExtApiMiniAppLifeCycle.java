package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

/**
 * Mini app lifecycle steps an ext api module is told about.
 */
public interface IExtApiMiniAppLifeCycle {
    void onMiniAppResume();

    void onMiniAppPause();

    void onMiniAppDestroy();
}
