package com.calverex.device.base.info.interactor.repository;

import java.io.File;

/** Where a group's icon is stored. */
public interface GroupInfoRepository {
    void modifyGroupImgForDefaultIcon(long groupId, String icon, UploadGroupImgCallback callback);

    void uploadGroupImg(long groupId, File file, UploadGroupImgCallback callback);

    interface UploadGroupImgCallback {
        void onUploadSuccess(String url);

        void onUploadFailure();
    }
}
