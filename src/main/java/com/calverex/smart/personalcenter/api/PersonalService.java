package com.calverex.smart.personalcenter.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The personal center's service as the camera settings use it.
 */
public abstract class PersonalService extends MicroService {
    /** The address of the Alexa (Echo) page, under the given title. */
    public abstract String getEchoUrl(String title);

    /** Opens the purchase page of a phone-call or SMS notice package at the given address. */
    public abstract void gotoPhoneService(Context context, String url);
}
