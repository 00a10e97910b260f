/*
 * Fetches cover images for a set of sub-camera devices and, before reporting them, fills in
 * decryption keys for covers whose decode type is 1. requestCameraGatewayCover issues the cover
 * call, and its success callback collects the ids that need keys. It splits those ids into batches
 * of up to 50 and calls requestCameraGatewayCoverSecret once per batch. All batches share one
 * listener and the countDownLatch field, and the caller's listener receives the cover list only
 * after the last batch has answered.
 */
package com.calverex.smart.ipc.station.business;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.IPCBaseBusiness;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.bean.SubDeviceSecretBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class CameraStationBusiness extends IPCBaseBusiness {
    /**
     * 查询摄像机封面图接口
     */
    private static final String API_REQUEST_CAMERA_GATEWAY_COVER = "thing.m.cover.get";

    /**
     * 查询摄像机加密码接口
     */
    private static final String API_REQUEST_SECRET_GET_LIST = "thing.m.ipc.storage.secret.get.list";

    /**
     * 用于并发请求控制
     */
    private CountDownLatch countDownLatch;

    /**
     * 查询副摄像机密码
     */
    private void requestCameraGatewayCoverSecret(List<String> subCameraDeviceIds, Business.ResultListener<ArrayList<SubDeviceSecretBean>> listener){
        //副摄像机的设备列表
        String deviceIds = JSON.toJSONString(subCameraDeviceIds);

        ThingApiParams apiParams = new ApiParams(API_REQUEST_SECRET_GET_LIST, "1.0");
        apiParams.putPostData("devIds", deviceIds);

        // Every batch passes the same shared secret listener, so all parsed results land in one
        // place that counts batches down.
        asyncArrayList(apiParams, SubDeviceSecretBean.class, listener);
    }

    /**
     * 查询摄像机封面图
     */
    public void requestCameraGatewayCover(String deviceIds, Business.ResultListener<ArrayList<SubDeviceCoverBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_REQUEST_CAMERA_GATEWAY_COVER, "3.0");
        apiParams.putPostData("devIds", deviceIds);

        // Failures pass straight through with whatever list the call produced; only the success
        // path is intercepted so keys can be attached.
        asyncArrayList(apiParams, SubDeviceCoverBean.class, new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> originCoverBeanResult, String apiName) {
                listener.onFailure(bizResponse, originCoverBeanResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> originCoverBeanResult, String apiName) {
                //需要请求副摄像机密码的设备列表
                List<String> subCameraDeviceIds = new ArrayList<>();
                // Walks every returned cover and keeps the device ids whose decode type is 1; only
                // those ids are sent to the secret lookup.
                for (SubDeviceCoverBean subDeviceCoverBean : originCoverBeanResult) {
                    if(subDeviceCoverBean.getDecodeType() ==1){ //该状态为加密
                        subCameraDeviceIds.add(subDeviceCoverBean.getDevId());
                    }
                }

                //存在加密副摄时，需先查询密码再返回封面结果，以便封面能解密
                if (subCameraDeviceIds.isEmpty()) {
                    // With nothing to decrypt, the caller gets the cover result unchanged and no
                    // secret request is made.
                    listener.onSuccess(bizResponse, originCoverBeanResult, apiName);
                } else {
                    //每次最多查询50个设备的密码，按批次计数
                    int interfaceCount = (subCameraDeviceIds.size() + 49) / 50;
                    // Example: 120 ids give (120 + 49) / 50 = 3, which matches the loop below
                    // sending ids 0–49, 50–99 and 100–119; exactly 50 ids give 1.
                    countDownLatch = new CountDownLatch(interfaceCount);
                    //质询摄像机的加密密码
                    Business.ResultListener<ArrayList<SubDeviceSecretBean>> secretListener = new Business.ResultListener<ArrayList<SubDeviceSecretBean>>() {
                        // A failed batch still counts down, so the caller is still told onSuccess
                        // once every batch has answered; covers from that batch simply keep no
                        // encryption key.
                        @Override
                        public void onFailure(BusinessResponse bizResponse, ArrayList<SubDeviceSecretBean> result, String apiName) {
                            countDownLatch.countDown();

                            if (countDownLatch.getCount() == 0) {
                                listener.onSuccess(bizResponse, originCoverBeanResult, apiName);
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, ArrayList<SubDeviceSecretBean> secretBeanResult, String apiName) {
                            //设备ID和加密密码映射关系
                            Map<String, String> subDeviceSecretMap = new HashMap<>();
                            // Builds a map from device id to secret key for this batch only; if an
                            // id appears twice in the response, the later entry wins.
                            for (SubDeviceSecretBean subDeviceSecretBean : secretBeanResult) {
                                subDeviceSecretMap.put(subDeviceSecretBean.getDeviceId(), subDeviceSecretBean.getSecretKey());
                            }

                            //绑定加密参数到相机数据
                            for (SubDeviceCoverBean subDeviceCoverBean : originCoverBeanResult) {
                                // Only encrypted covers whose id came back in this batch get a new
                                // EncryptionBean, so different batches fill in disjoint covers of
                                // the same shared list.
                                if (subDeviceCoverBean.getDecodeType() ==1 && subDeviceSecretMap.containsKey(subDeviceCoverBean.getDevId())){
                                    SubDeviceCoverBean.EncryptionBean encryptionBean = new SubDeviceCoverBean.EncryptionBean();
                                    encryptionBean.setKey(subDeviceSecretMap.get(subDeviceCoverBean.getDevId()));
                                    subDeviceCoverBean.setEncryption(encryptionBean);
                                }
                            }

                            // The count drops only after the keys are bound, so the final
                            // onSuccess sees every key this batch supplied.
                            countDownLatch.countDown();

                            if (countDownLatch.getCount() == 0) {
                                // The response and apiName handed on are those of whichever secret
                                // batch finished last, not those of the cover request.
                                listener.onSuccess(bizResponse, originCoverBeanResult, apiName);
                            }
                        }
                    };
                    // Each subList is a view of subCameraDeviceIds, and
                    // requestCameraGatewayCoverSecret turns it into JSON before the next batch is
                    // built.
                    for (int start = 0; start < subCameraDeviceIds.size(); start += 50) {
                        requestCameraGatewayCoverSecret(subCameraDeviceIds.subList(start, Math.min(start + 50, subCameraDeviceIds.size())), secretListener);
                    }

                    try {
                        // Blocks this cover callback until every batch has counted down; an
                        // interrupt is rethrown wrapped in a RuntimeException.
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
