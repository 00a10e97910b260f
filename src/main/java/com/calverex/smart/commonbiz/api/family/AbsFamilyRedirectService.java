package com.calverex.smart.commonbiz.api.family;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/**
 * Offered a family route before the family module: true when it has taken the route.
 */
public abstract class AbsFamilyRedirectService extends MicroService {
    public abstract boolean redirect(Context context, String urlPath, Bundle bundle, int requestCode);
}
