/*
 * Exposes the camera's brightness, contrast and sharpness display settings to a settings screen: a
 * support flag, current value, range, step and unit for each, plus setters that pass a new value
 * to the camera manager. Each getter falls back to 0, an empty string or a {0, 0} range when the
 * manager is null or the setting is unsupported, and each setter then does nothing. Change results
 * arrive as notify events and are turned into handler messages 17001, 17002 and 17003 for
 * brightness, contrast and sharpness.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraDisplayAdjustModel extends BasePanelMoreModel implements ICameraDisplayAdjustModel{
    public CameraDisplayAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public int getDisplayBrightProgress() {
        if(mMQTTCamera==null)
            return 0;
        if(mMQTTCamera.isSupportDisplayAdjustBright()){
            // The manager returns an untyped value; anything that isn't an Integer, null included,
            // is reported as 0 instead of being cast.
            Object progress = mMQTTCamera.getDisplayAdjustBrightProgress();
            if(progress instanceof Integer){
                return (int) progress;
            }
        }
        return 0;
    }

    @Override
    public int[] getDisplayBrightProgressRange() {
        // Index 0 holds the minimum and index 1 the maximum. Exceptions are swallowed, so a
        // partial read can leave a mixed result: if the minimum reads as 10 and the maximum
        // throws, the caller gets {10, 0}.
        int[] range={0,0};
        if(mMQTTCamera==null)
            return range;
        if (mMQTTCamera.isSupportDisplayAdjustBright()){
            try{
                range[0]= mMQTTCamera.getMinDisplayAdjustBright();
                range[1]= mMQTTCamera.getMaxDisplayAdjustBright();
            }catch (Exception e){

            }

        }
        return range;
    }

    @Override
    public int getDisplayBrightStep() {
        if(mMQTTCamera==null)
            return 0;
        if(mMQTTCamera.isSupportDisplayAdjustBright()){
            // Once support is confirmed, step and unit come straight from the manager with no cast
            // or fallback.
            return mMQTTCamera.getDisplayBrightStep();
        }
        return 0;
    }

    @Override
    public String getDisplayBrightUnit() {
        if(mMQTTCamera==null)
            return "";
        if(mMQTTCamera.isSupportDisplayAdjustBright()){
            return mMQTTCamera.getDisplayBrightUnit();
        }
        return "";
    }

    @Override
    public int getDisplayContrastProgress() {
        if(mMQTTCamera==null)
            return 0;
        if(mMQTTCamera.isSupportDisplayAdjustContrast()){
            Object progress = mMQTTCamera.getDisplayAdjustContrastProgress();
            if(progress instanceof Integer){
                return (int) progress;
            }
        }
        return 0;
    }

    @Override
    public int[] getDisplayContrastProgressRange() {
        // Same layout and exception handling as the brightness range: {min, max}, with 0 left for
        // any value not read.
        int[] range={0,0};
        if(mMQTTCamera==null)
            return range;
        if (mMQTTCamera.isSupportDisplayAdjustContrast()){
            try{
                range[0]= mMQTTCamera.getMinDpDisplayAdjustContrast();
                range[1]= mMQTTCamera.getMaxDpDisplayAdjustContrast();
            }catch (Exception e){

            }
        }
        return range;
    }

    @Override
    public int getDisplayContrastStep() {
        if(mMQTTCamera==null)
            return 0;
        if(mMQTTCamera.isSupportDisplayAdjustContrast()){
            return mMQTTCamera.getDisplayContrastStep();
        }
        return 0;
    }

    @Override
    public String getDisplayContrastUnit() {
        if(mMQTTCamera==null)
            return "";
        if(mMQTTCamera.isSupportDisplayAdjustContrast()){
            return mMQTTCamera.getDisplayContrastUnit();
        }
        return "";
    }

    @Override
    public int getDisplaySharpnessProgress() {
        if(mMQTTCamera==null)
            return 0;
        if(mMQTTCamera.isSupportDisplayAdjustSharpness()){
            Object progress = mMQTTCamera.getDisplayAdjustSharpnessProgress();
            if(progress instanceof Integer){
                return (int) progress;
            }
        }
        return 0;
    }

    @Override
    public int[] getDisplaySharpnessProgressRange() {
        // new int[2] starts as {0, 0}, the same default the literal gives in the other two range
        // getters.
        int[] range=new int[2];
        if(mMQTTCamera==null)
            return range;
        if (mMQTTCamera.isSupportDisplayAdjustSharpness()){
            try{
                range[0]= mMQTTCamera.getMinDpDisplayAdjustSharpness();
                range[1]= mMQTTCamera.getMaxDpDisplayAdjustSharpness();
            }catch (Exception e){

            }
        }
        return range;
    }

    @Override
    public int getDisplaySharpnessStep() {
        if(mMQTTCamera==null)
            return 0;
        if(mMQTTCamera.isSupportDisplayAdjustSharpness()){
            return mMQTTCamera.getDisplaySharpnessStep();
        }
        return 0;
    }


    @Override
    public String getDisplaySharpnessUnit() {
        if(mMQTTCamera==null)
            return "";
        if(mMQTTCamera.isSupportDisplayAdjustSharpness()){
            return mMQTTCamera.getDisplaySharpnessUnit();
        }
        return "";
    }

    @Override
    public boolean isSupportDisplayBright() {
        // Null-safe support checks; the getters and setters repeat the same checks, so calling
        // them for an unsupported setting is harmless.
        return mMQTTCamera!=null&&mMQTTCamera.isSupportDisplayAdjustBright();
    }

    @Override
    public boolean isSupportDisplayContrast() {
        return mMQTTCamera!=null&&mMQTTCamera.isSupportDisplayAdjustContrast();
    }

    @Override
    public boolean isSupportDisplaySharpness() {
        return mMQTTCamera!=null&&mMQTTCamera.isSupportDisplayAdjustSharpness();
    }

    @Override
    public void setDisplayAdjustBrightProgress(int progress) {
        // The value isn't clamped to the range or rounded to the step here; the manager receives
        // the progress as given.
        if(mMQTTCamera!=null&&mMQTTCamera.isSupportDisplayAdjustBright()){
            mMQTTCamera.setDisplayAdjustBrightProgress(progress);
        }
    }

    @Override
    public void setDisplayAdjustContrastProgress(int progress) {
        if(mMQTTCamera!=null&&mMQTTCamera.isSupportDisplayAdjustContrast()){
            mMQTTCamera.setDisplayAdjustContrastProgress(progress);
        }
    }

    @Override
    public void setDisplayAdjustSharpnessProgress(int progress) {
        if(mMQTTCamera!=null&&mMQTTCamera.isSupportDisplayAdjustSharpness()){
            mMQTTCamera.setDisplayAdjustSharpnessProgress(progress);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // Only events stamped with this instance's identity hash are handled, so results meant for
        // another model instance are ignored; the parent's handler still runs first for every
        // event.
        if(model.getHashCode() ==System.identityHashCode(this)) {
            // Only the three display actions map to messages, and the event's status isn't
            // checked, so the screen gets the same message for success and failure; other actions
            // are dropped.
            switch (model.getAction()) {
                case DISPLAY_BRIGHT:
                    mHandler.sendEmptyMessage(17001);
                    break;
                case DISPLAY_CONTRAST:
                    mHandler.sendEmptyMessage(17002);
                    break;
                case DISPLAY_SHARPNESS:
                    mHandler.sendEmptyMessage(17003);
                    break;
                default:
                    break;

            }
        }
    }
}
