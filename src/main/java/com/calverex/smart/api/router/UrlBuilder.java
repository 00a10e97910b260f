/*
 * Carries one navigation request: a target, an optional origin URL, an extras bundle, a request
 * code and a weakly held fragment, with chained setters to fill them in.
 */
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class UrlBuilder {
    public Context context;
    public Bundle params;
    /**
     * Weak, so the builder does not keep a fragment alive; getCurrentFragment returns null until a
     * fragment is set, and the held fragment can be cleared later.
     */
    private WeakReference<Fragment> fragmentWref;
    public int requestCode;
    public String target;
    public String originUrl;


    public UrlBuilder(Context context, String target) {
        this.params = new Bundle();
        // -1 is the default request code, the same value UrlRouter passes when none is given.
        this.requestCode = -1;
        this.context = context;
        this.target = target;
    }

    public UrlBuilder(Context context, String target, String originUrl) {
        this.params = new Bundle();
        this.requestCode = -1;
        this.context = context;
        this.target = target;
        this.originUrl = originUrl;
    }

    public UrlBuilder(Context context, String target, String originUrl, int requestCode, Bundle params) {
        this.params = new Bundle();
        this.context = context;
        this.target = target;
        this.originUrl = originUrl;
        this.requestCode = requestCode;
        // Replaces the new bundle with the caller's bundle as it is, so later puts through this
        // builder write into that same bundle.
        this.params = params;
    }

    public UrlBuilder(UrlBuilder builder) {
        this.params = new Bundle();
        this.requestCode = -1;
        this.target = builder.target;
        // Copies the entries into a new Bundle so that puts on the copy leave the source
        // unchanged; the fragment reference is not carried over.
        this.params = new Bundle(builder.params);
        this.context = builder.context;
        this.requestCode = builder.requestCode;
        this.originUrl = builder.originUrl;
    }

    public WeakReference<Fragment> getCurrentFragment() {
        return this.fragmentWref;
    }

    public UrlBuilder putExtras(Bundle bundle) {
        // A null bundle is ignored and the builder is still returned for chaining.
        if (bundle != null) {
            this.params.putAll(bundle);
        }
        return this;
    }

    public UrlBuilder putString(String name, String value) {
        this.params.putString(name, value);
        return this;
    }

    public UrlBuilder setCurrentFragment(Fragment fragment) {
        this.fragmentWref = new WeakReference<>(fragment);
        return this;
    }

    public UrlBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }


}
