package com.calverex.smart.speechpush.api;

import com.calverex.smart.api.service.MicroService;

/**
 * A device's Alexa account: signing it out and its language.
 */
public abstract class AlexaSystemService extends MicroService {

    public interface SignOutCallBack {
        void onFailure(String errorCode, String errorMessage);

        void onSuccess(String value);
    }

    public interface LanguageCallBack {
        void onFailure(String errorCode, String errorMessage);

        void onSuccess(String value);
    }

    public abstract void signOut(String devId, SignOutCallBack callBack);

    public abstract void setLanguage(String countryCode, String local, LanguageCallBack callBack);
}
