package com.calverex.device.base.info.interactor.impl;

import com.calverex.device.base.info.interactor.repository.GroupInfoRepository;
import com.calverex.device.base.info.interactor.repository.ModifyGroupInfoInteractor;

import java.io.File;

/** A group's icon through its repository. */
public class ModifyGroupInfoInteractorImpl implements ModifyGroupInfoInteractor {
    private final GroupInfoRepository mRepository;

    public ModifyGroupInfoInteractorImpl(GroupInfoRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public void modifyGroupImg(long groupId, File file, ModifyGroupImgCallback callback) {
        mRepository.uploadGroupImg(groupId, file, wrap(callback));
    }

    @Override
    public void modifyGroupImgForDefaultIcon(long groupId, String icon, ModifyGroupImgCallback callback) {
        mRepository.modifyGroupImgForDefaultIcon(groupId, icon, wrap(callback));
    }

    private static GroupInfoRepository.UploadGroupImgCallback wrap(final ModifyGroupImgCallback callback) {
        return new GroupInfoRepository.UploadGroupImgCallback() {
            @Override
            public void onUploadSuccess(String url) {
                callback.onModifyGroupImgSuccess(url);
            }

            @Override
            public void onUploadFailure() {
                callback.onModifyGroupImgFailure();
            }
        };
    }
}
