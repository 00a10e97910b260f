package com.calverex.device.base.info.interactor.repository;

import java.io.File;

/** Changes a group's icon: an uploaded picture or one of the product's icons. */
public interface ModifyGroupInfoInteractor {
    void modifyGroupImg(long groupId, File file, ModifyGroupImgCallback callback);

    void modifyGroupImgForDefaultIcon(long groupId, String icon, ModifyGroupImgCallback callback);

    interface ModifyGroupImgCallback {
        void onModifyGroupImgSuccess(String url);

        void onModifyGroupImgFailure();
    }
}
