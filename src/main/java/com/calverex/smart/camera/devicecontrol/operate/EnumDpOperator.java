package com.calverex.smart.camera.devicecontrol.operate;

import com.calverex.smart.camera.devicecontrol.operate.dp.BaseDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumDpOperateBean;

import java.util.ArrayList;

/**
 * An operator on an enum data point: it also gives the values the schema allows.
 */
public abstract class EnumDpOperator extends BaseDpOperator {

    public EnumDpOperator(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    public ArrayList<Object> getRangeList() {
        if (dpOperateBean instanceof EnumDpOperateBean) {
            return new ArrayList<Object>(((EnumDpOperateBean) dpOperateBean).getRange());
        }
        return new ArrayList<>();
    }
}
