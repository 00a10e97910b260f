package com.calverex.smart.family.main.model;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Joins a home by the invitation code its owner handed out; the outcome is posted to
 * getAddFamilyObserver.
 */
public class JoinFamilyViewMode extends BaseViewModel {

    private final MutableLiveData<JoinFamilyResultBean> addFamilyObserver = new MutableLiveData<>();

    public JoinFamilyViewMode(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<JoinFamilyResultBean> getAddFamilyObserver() {
        return addFamilyObserver;
    }

    public void onJoinFamilyByCode(Context context, String code) {
        ThingHomeSdk.getHomeManagerInstance().joinHomeByInviteCode(code, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                addFamilyObserver.postValue(new JoinFamilyResultBean(false, error));
            }

            @Override
            public void onSuccess() {
                addFamilyObserver.postValue(new JoinFamilyResultBean(true, null));
            }
        });
    }
}
