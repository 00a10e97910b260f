/*
 * Sets a device group's icon in one of two ways: by naming an icon string directly, or by
 * uploading a file first. modifyGroupImgForDefaultIcon sends the given icon string to
 * uploadGroupIcon and forwards the outcome. uploadGroupImg first uploads the file through
 * UploadFileModel. It then passes the cloud key, with its first character removed, to
 * uploadGroupIcon on the io scheduler and reports the result on the main thread. Both paths use
 * the single IDeviceEditManager fetched in the constructor. The upload path shares its
 * subscription handling with the device repository, keeping the latest subscription in
 * mDisposable.
 */
package com.calverex.device.base.info.data.source;

import android.content.Context;

import com.calverex.device.base.info.interactor.repository.GroupInfoRepository;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.edit.IDeviceEditManager;
import com.calverex.smart.rpc.model.UploadFileModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

public class GroupInfoRepositoryImpl implements GroupInfoRepository {
    /**
     * Business tag for the file upload. It differs from the device icon tag.
     */
    private static final String UPLOAD_DEV_IMG_BIZ = "DEVICE_GROUP_ICON";
    private static final String UPLOAD_DEV_IMG_TYPE = "image";
    /**
     * Fetched once from DeviceBusinessDataManager and reused by both methods.
     */
    private final IDeviceEditManager deviceEditManager;
    private Disposable mDisposable;
    private final Context mContext;

    public GroupInfoRepositoryImpl(Context context) {
        this.mContext = context;
        this.deviceEditManager = DeviceBusinessDataManager.getInstance().getDeviceEditManager();
    }

    /**
     * No file is uploaded here, and the callback runs on whatever thread the manager reports on.
     * Unlike uploadGroupImg, this method has no null check, so the callback must be non-null.
     */
    public void modifyGroupImgForDefaultIcon(long groupId, String icon, final GroupInfoRepository.UploadGroupImgCallback uploadGroupImgCallback) {
        this.deviceEditManager.uploadGroupIcon(groupId, icon, new Business.ResultListener<String>() {
            public void onFailure(BusinessResponse businessResponse, String result, String extra) {
                uploadGroupImgCallback.onUploadFailure();
            }

            public void onSuccess(BusinessResponse businessResponse, String result, String extra) {
                uploadGroupImgCallback.onUploadSuccess(result);
            }
        });
    }

    public void uploadGroupImg(final long groupId, final File file, final GroupInfoRepository.UploadGroupImgCallback uploadGroupImgCallback) {
        final UploadFileModel uploadFileModel = new UploadFileModel(this.mContext);
        final Random secureRandom = new SecureRandom();
        Observable.create(new ObservableOnSubscribe<UploadFileModel.FileUploadData>() {
            public void subscribe(final ObservableEmitter<UploadFileModel.FileUploadData> observableEmitter) throws Exception {
                // The first argument is null and the second is the group id as a string. In the
                // name, millis, groupId and the random number are added as numbers before ".png"
                // is appended. Example: millis 1000, groupId 7 and random 42 give "1049.png".
                uploadFileModel.upload(null, String.valueOf(groupId), System.currentTimeMillis() + groupId + secureRandom.nextInt(100) + ".png", file, GroupInfoRepositoryImpl.UPLOAD_DEV_IMG_TYPE, GroupInfoRepositoryImpl.UPLOAD_DEV_IMG_BIZ, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                    public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String extra) {
                        // Any failure becomes a bare Throwable, so the callback gets
                        // onUploadFailure without details.
                        observableEmitter.onError(new Throwable());
                    }

                    public void onSuccess(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String extra) {
                        observableEmitter.onNext(fileUploadData);
                    }
                });
            }
        }).flatMap(new Function<UploadFileModel.FileUploadData, Observable<String>>() {
            public Observable<String> apply(final UploadFileModel.FileUploadData fileUploadData) throws Exception {
                return Single.create(new SingleOnSubscribe<String>() {
                    public void subscribe(final SingleEmitter<String> singleEmitter) throws Exception {
                        // When fileUploadData is null, this Single emits nothing, so neither
                        // callback method runs for that upload.
                        if (fileUploadData != null) {
                            // The first character of the cloud key is dropped. Example: "xabc"
                            // becomes "abc".
                            GroupInfoRepositoryImpl.this.deviceEditManager.uploadGroupIcon(groupId, fileUploadData.cloudKey.substring(1), new Business.ResultListener<String>() {
                                public void onFailure(BusinessResponse businessResponse, String result, String extra) {
                                    singleEmitter.onError(new Throwable());
                                }

                                public void onSuccess(BusinessResponse businessResponse, String result, String extra) {
                                    singleEmitter.onSuccess(result);
                                }
                            });
                        }
                    }
                }).toObservable().subscribeOn(Schedulers.io());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            public void onComplete() {
            }

            public void onError(Throwable e) {
                // Each upload disposes its own subscription before the callback runs. mDisposable
                // holds only the most recently subscribed upload and is cleared if it is this one.
                if (!(ownDisposable == null || ownDisposable.isDisposed())) {
                    ownDisposable.dispose();
                }
                if (GroupInfoRepositoryImpl.this.mDisposable == ownDisposable) {
                    GroupInfoRepositoryImpl.this.mDisposable = null;
                }
                GroupInfoRepository.UploadGroupImgCallback callback = uploadGroupImgCallback;
                if (callback != null) {
                    callback.onUploadFailure();
                }
            }

            // The callback may be null, in which case the result is dropped after the subscription
            // has been disposed.
            public void onNext(String result) {
                if (!(ownDisposable == null || ownDisposable.isDisposed())) {
                    ownDisposable.dispose();
                }
                if (GroupInfoRepositoryImpl.this.mDisposable == ownDisposable) {
                    GroupInfoRepositoryImpl.this.mDisposable = null;
                }
                GroupInfoRepository.UploadGroupImgCallback callback = uploadGroupImgCallback;
                if (callback != null) {
                    callback.onUploadSuccess(result);
                }
            }

            // Set in onSubscribe, which runs before any other callback, and kept per call so that
            // concurrent uploads do not mix up their handles.
            private Disposable ownDisposable;

            public void onSubscribe(Disposable disposable) {
                ownDisposable = disposable;
                GroupInfoRepositoryImpl.this.mDisposable = disposable;
            }
        });
    }
}
