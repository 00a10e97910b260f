/*
 * Uploads an image file for a device and then saves the returned cloud key together with the
 * device's name. The first step wraps UploadFileModel.upload in an Observable. flatMap then turns
 * each uploaded file into a Single that calls uploadDeviceNameAndIcon and is subscribed on the io
 * scheduler. The result is observed on the Android main thread and reported to the callback. A
 * failure in either step is replaced by a bare Throwable, so the callback only learns that the
 * upload failed. mDisposable records the subscription of the most recent upload.
 */
package com.calverex.device.base.info.data.source;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.device.base.info.interactor.repository.DeviceInfoRepository;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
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

public class DeviceInfoRepositoryImpl implements DeviceInfoRepository {
    /**
     * Business tag passed to the file upload. The group repository uses its own tag.
     */
    private static final String UPLOAD_DEV_IMG_BIZ = "DEVICE_ICON";
    private static final String UPLOAD_DEV_IMG_TYPE = "image";
    /**
     * Set in onSubscribe and cleared only by the upload that set it, so it always refers to the
     * latest upload still in flight.
     */
    private Disposable mDisposable;
    private final Context mContext;

    public DeviceInfoRepositoryImpl(Context context) {
        this.mContext = context;
    }

    @SuppressLint({"CheckResult"})
    public void uploadDeviceImg(final String devId, final String devName, final File file, final DeviceInfoRepository.UploadDeviceImgCallback uploadDeviceImgCallback) {
        final UploadFileModel uploadFileModel = new UploadFileModel(this.mContext);
        final Random secureRandom = new SecureRandom();
        Observable.create(new ObservableOnSubscribe<UploadFileModel.FileUploadData>() {
            public void subscribe(final ObservableEmitter<UploadFileModel.FileUploadData> observableEmitter) throws Exception {
                // The upload starts on the subscribing thread, because this source has no
                // subscribeOn. The file name is devId, then the current millis, then a random
                // number from 0 to 99, then ".png". Example: devId "abc", millis 1000 and random
                // 42 give "abc100042.png".
                uploadFileModel.upload(devId, null, devId + System.currentTimeMillis() + secureRandom.nextInt(100) + ".png", file, DeviceInfoRepositoryImpl.UPLOAD_DEV_IMG_TYPE, DeviceInfoRepositoryImpl.UPLOAD_DEV_IMG_BIZ, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                    public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String extra) {
                        // The response details are dropped and a new Throwable is sent, which ends
                        // the chain in onError.
                        observableEmitter.onError(new Throwable());
                    }

                    public void onSuccess(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String extra) {
                        // Only onNext is sent, never onComplete. The chain ends when the observer
                        // disposes it.
                        observableEmitter.onNext(fileUploadData);
                    }
                });
            }
        }).flatMap(new Function<UploadFileModel.FileUploadData, Observable<String>>() {
            public Observable<String> apply(final UploadFileModel.FileUploadData fileUploadData) throws Exception {
                return Single.create(new SingleOnSubscribe<String>() {
                    public void subscribe(final SingleEmitter<String> singleEmitter) throws Exception {
                        // The cloud key is passed as is, alongside devName.
                        DeviceBusinessDataManager.getInstance().getDeviceEditManager().uploadDeviceNameAndIcon(devId, devName, fileUploadData.cloudKey, new Business.ResultListener<String>() {
                            public void onFailure(BusinessResponse businessResponse, String result, String extra) {
                                singleEmitter.onError(new Throwable());
                            }

                            public void onSuccess(BusinessResponse businessResponse, String result, String extra) {
                                singleEmitter.onSuccess(result);
                            }
                        });
                    }
                }).toObservable().subscribeOn(Schedulers.io());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            public void onComplete() {
            }

            // The chain is disposed first. mDisposable is cleared only if it still holds this
            // upload, so a newer upload's handle survives.
            public void onError(Throwable e) {
                if (!(this.mUploadDisposable == null || this.mUploadDisposable.isDisposed())) {
                    this.mUploadDisposable.dispose();
                }
                if (DeviceInfoRepositoryImpl.this.mDisposable == this.mUploadDisposable) {
                    DeviceInfoRepositoryImpl.this.mDisposable = null;
                }
                DeviceInfoRepository.UploadDeviceImgCallback callback = uploadDeviceImgCallback;
                if (callback != null) {
                    callback.onUploadFailure();
                }
            }

            // Disposing after the first result means no later item or onComplete reaches this
            // observer.
            public void onNext(String result) {
                if (!(this.mUploadDisposable == null || this.mUploadDisposable.isDisposed())) {
                    this.mUploadDisposable.dispose();
                }
                if (DeviceInfoRepositoryImpl.this.mDisposable == this.mUploadDisposable) {
                    DeviceInfoRepositoryImpl.this.mDisposable = null;
                }
                DeviceInfoRepository.UploadDeviceImgCallback callback = uploadDeviceImgCallback;
                if (callback != null) {
                    callback.onUploadSuccess(result);
                }
            }

            // Belongs to this observer alone, so each call to uploadDeviceImg tracks its own
            // subscription. It is set in onSubscribe before any other callback runs.
            private Disposable mUploadDisposable;

            public void onSubscribe(Disposable disposable) {
                this.mUploadDisposable = disposable;
                DeviceInfoRepositoryImpl.this.mDisposable = disposable;
            }
        });
    }
}
