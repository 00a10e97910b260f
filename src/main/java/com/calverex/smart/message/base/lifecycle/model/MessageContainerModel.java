/*
 * A ViewModel that holds the message container screen's state in LiveData. initData loads the list
 * from the repository into initBeans and then works out whether to show the alarm-reminder tip.
 * onTabClick asks the repository to fill beans. The repository's pending work is cancelled when
 * the ViewModel is cleared.
 */
package com.calverex.smart.message.base.lifecycle.model;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageContainerRepositoryImpl;
import com.calverex.smart.message.base.model.nodisturb.ThirdIntegrationModel;
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.List;

public class MessageContainerModel extends ViewModel {
    private final ThirdIntegrationModel integrationModel = new ThirdIntegrationModel();
    public MutableLiveData<List<MessageContainerBean>> initBeans = new MutableLiveData<>();
    public MutableLiveData<List<MessageContainerBean>> beans = new MutableLiveData<>();
    /**
     * Only this class writes the tip flag, and observers see it through the read-only
     * showAlarmRemindTip.
     */
    private final MutableLiveData<Boolean> _showAlarmRemindTip = new MutableLiveData<>();
    public LiveData<Boolean> showAlarmRemindTip = _showAlarmRemindTip;

    public MessageContainerRepository mRepository = new MessageContainerRepositoryImpl();

    private void getThirdIntegrationEnable() {
        // If the tip was closed, the flag is set to false straight away with no request. Otherwise
        // it waits for the asynchronous push-type result.
        if (!AlarmRemindTipUtils.isClosed()) {
            integrationModel.getPushTypes(
                    result -> {
                        // The tip shows if phone or SMS alarm pushes are among the returned types.
                        // postValue lets the callback run off the main thread.
                        if (result.contains(PushType.PUSH_ALARM_PHONE)
                                || result.contains(PushType.PUSH_ALARM_SMS)) {
                            _showAlarmRemindTip.postValue(true);
                        } else {
                            _showAlarmRemindTip.postValue(false);
                        }
                    });
        } else {
            _showAlarmRemindTip.postValue(false);
        }
    }

    public void initData(Context context) {
        // The list is read synchronously and then posted, so observers of initBeans get it on a
        // later main-thread pass.
        List<MessageContainerBean> mutableList = mRepository.getMessageList(context);
        initBeans.postValue(mutableList);
        getThirdIntegrationEnable();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        mRepository.cancelAll();
    }

    public void onTabClick(Context context) {
        // The repository is handed the beans LiveData and writes the result into it.
        mRepository.requestMessageNew(context, beans);
    }
}
