package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens http, https and file urls handed to the router.
 */
public abstract class H5Service extends MicroService {

    public abstract void execute(Context context, String url, Bundle bundle);
}
