/*
 * Same full-screen video screen, started instead of the base one on devices shown as a normal pad,
 * with pad attributes applied after setup.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class GZLVideoPlayHDActivity extends GZLVideoPlayActivity {
    @Override
    public String getPageName() {
        return GZLVideoPlayHDActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPadAttributes();
    }
}
