/*
 * Holds the face photos for the add-face pager, converted to FaceViewPagerItem, together with the
 * index of the page the user is on. initFaceList rebuilds the list from FacePhoto beans,
 * setCurIndex records the position, and getCurFaceItemId reads the id stored at that position.
 * There is nothing to release on destroy.
 */
package com.calverex.smart.ipc.recognition.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.recognition.adapter.item.FaceViewPagerItem;
import com.calverex.smart.ipc.recognition.bean.FacePhoto;

import java.util.ArrayList;
import java.util.List;

public class AddFaceModel extends BaseModel {

    private int curIndex = 0;
    private List<FaceViewPagerItem> faceViewPagerItemList = new ArrayList<>();

    public AddFaceModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    private FaceViewPagerItem convertFacePhotoToFaceViewPagerItem(FacePhoto facePhoto) {
        return new FaceViewPagerItem(facePhoto.getScenePath(),facePhoto.getFacePath(),
                facePhoto.getCreateTime(),facePhoto.getDevName(),facePhoto.getId(),facePhoto.getEncryption());
    }

    /**
     * Returns an empty id rather than failing when curIndex is at or past the end, or when that
     * slot holds null. With 3 items and curIndex 3, the result is "".
     */
    public String getCurFaceItemId() {
        String id = "";

        if (curIndex < viewPagerSize()) {
            if (faceViewPagerItemList.get(curIndex) == null) {
                id = "";
            } else {
                id = faceViewPagerItemList.get(curIndex).getId();
            }

        }

        return id;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        L.i("setCurIndex",""+curIndex);
        this.curIndex = curIndex;
    }

    public int getFaceSum(){
        if(faceViewPagerItemList==null){
            return 0 ;
        }
        return faceViewPagerItemList.size();
    }

    /**
     * Returns the model's own list, so changes a caller makes to it show up here too.
     */
    public List<FaceViewPagerItem> getFaceViewPageItems() {
        return faceViewPagerItemList;
    }

    /**
     * The list is cleared and refilled in place, so earlier references to it see the new contents.
     * curIndex is not reset, and list must not be null.
     */
    public void initFaceList(List<FacePhoto> list) {
        if(faceViewPagerItemList==null){
            faceViewPagerItemList = new ArrayList<>();
        } else {
            faceViewPagerItemList.clear();
        }

        for (FacePhoto fc : list) {
            faceViewPagerItemList.add(convertFacePhotoToFaceViewPagerItem(fc));
        }
    }

    public int viewPagerSize(){
        if (faceViewPagerItemList != null) {
            return faceViewPagerItemList.size() ;
        }
        return 0 ;
    }

    @Override
    public void onDestroy() {

    }
}
