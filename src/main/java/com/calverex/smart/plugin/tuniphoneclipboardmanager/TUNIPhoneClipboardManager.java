package com.calverex.smart.plugin.tuniphoneclipboardmanager;

import android.content.Context;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIError;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphoneclipboardmanager.bean.ClipboradDataBean;
import com.calverex.smart.plugin.tuniphoneclipboardmanager.bean.ClipboradSetReqBean;

/**
 * Plugin that reads and writes clipboard text. Every failure, including exceptions from the
 * clipboard utility, is reported through the error callback and never propagates.
 */
public class TUNIPhoneClipboardManager extends ThingBaseUniPlugin
    implements ITUNIPhoneClipboardManagerSpec {

  public TUNIPhoneClipboardManager(TUNIContext uniSDKInstance) {
    super(uniSDKInstance);
  }

  /**
   * Gets the text from the clipboard.
   *
   * <p>Reports failures through the error callback.
   *
   * @param success a callback when success
   * @param error a callback when error
   */
  @Override
  public void getClipboardData(
      ITUNIChannelCallback<ThingPluginResult<ClipboradDataBean>> success,
      ITUNIChannelCallback<ThingPluginResult> error) {
    try {
      Context context = this.getContext();
      if (context == null) {
        TUNIResultUtil.error(
            error, TUNIError.INTERNAL_ERROR.getErrorCode(), "Context is null.");
        return;
      }

      String resultData = ThingPhoneClipboradUtils.getClipbordText(context.getApplicationContext());
      ClipboradDataBean dataBean = new ClipboradDataBean();
      dataBean.data = resultData;
      TUNIResultUtil.success(success, dataBean);
    } catch (Exception e) {
      // e.getMessage() can be null, so the reported error may carry no message.
      TUNIResultUtil.error(error, TUNIError.INTERNAL_ERROR.getErrorCode(), e.getMessage());
    }
  }

  /**
   * Sets text to the clipboard.
   *
   * <p>Reports failures through the error callback.
   *
   * @param params params to be used.
   * @param success a callback when success
   * @param error a callback when error
   */
  @Override
  public void setClipboardData(
      ClipboradSetReqBean params,
      ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> error) {
    try {
      Context context = this.getContext();
      if (context == null) {
        TUNIResultUtil.error(
            error, TUNIError.INTERNAL_ERROR.getErrorCode(), "Context is null.");
        return;
      }

      // A null params throws NullPointerException here, which the catch reports as INTERNAL_ERROR.
      // The isSensitive flag is passed through unchanged.
      ThingPhoneClipboradUtils.setClipborad(context.getApplicationContext(), params.data, params.isSensitive);
      TUNIResultUtil.success(success);
    } catch (Exception e) {
      TUNIResultUtil.error(error, TUNIError.INTERNAL_ERROR.getErrorCode(), e.getMessage());
    }
  }
}
