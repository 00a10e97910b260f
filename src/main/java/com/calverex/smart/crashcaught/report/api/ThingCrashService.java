package com.calverex.smart.crashcaught.report.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;

/**
 * The crash report service: takes Java crashes and mini-program script errors. The registry gives
 * its implementation by this class's name.
 */
public abstract class ThingCrashService extends MicroService {

    public abstract void reportJavaCrash(Context context, Map<String, Object> crash);

    public abstract void reportMiniappCrash(Context context, String customData, List<String> attachments,
                                            Map<String, Object> metrics);
}
