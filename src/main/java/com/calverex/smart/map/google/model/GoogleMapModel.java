/*
 * Marked deprecated, it adds nothing to GoogleMapFragmentModel and only passes the context and
 * handler to its constructor.
 */
package com.calverex.smart.map.google.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;

@Deprecated
public class GoogleMapModel extends GoogleMapFragmentModel {
    public GoogleMapModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }
}
