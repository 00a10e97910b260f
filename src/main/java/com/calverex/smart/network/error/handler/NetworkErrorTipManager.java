/*
 * Process-wide singleton that turns an error code into a tip and shows it. It tracks the tips on
 * screen so that at most one tip of each type is shown at a time. BusinessErrorHelper supplies the
 * type. Types 1, 2 and 3 get fixed UI classes and string resources. Type -1 uses the caller's
 * text, is shown only when that text is non-empty, and is never tracked. A shown tip's dismiss
 * listener removes it from the list, while removeCurrentErrorTip both removes and dismisses the
 * most recently added one.
 */
package com.calverex.smart.network.error.handler;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.network.util.BusinessErrorHelper;
import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.calverex.smart.network.error.handler.view.impl.CertificateErrorTip;
import com.calverex.smart.network.error.handler.view.impl.CloudErrorTip;
import com.calverex.smart.network.error.handler.view.impl.NetworkUnavailableTip;
import com.calverex.smart.network.error.handler.view.impl.UnusualErrorTip;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkErrorTipManager {
    /**
     * Holds only tips whose type is not -1 and whose show call succeeded. The copy-on-write list
     * lets canShow iterate while dismiss listeners remove entries.
     */
    private List<ErrorTipBean> mShowingTips = new CopyOnWriteArrayList<>();

    private static final String TAG = "NetworkErrorHandler";


    private NetworkErrorTipManager() {
    }

    //单例
    public static class InstanceHolder {
        /**
         * Holder idiom: the instance is created when getInstance first touches InstanceHolder, and
         * JVM class initialization makes that creation happen once.
         */
        static final NetworkErrorTipManager INSTANCE = new NetworkErrorTipManager();

        private InstanceHolder() {
        }
    }

    public static NetworkErrorTipManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 通过错误码展示相关的错误提示
     *
     * @param context       上下文,部分展示依赖与activity中
     * @param errorCode     错误码
     */
    public boolean showErrorTip(Context context, String errorCode) {
        return showErrorTip(context, errorCode, "");
    }

    /**
     * 通过错误码展示相关的错误提示
     *
     * @param context       上下文,部分展示依赖与activity中
     * @param errorCode     错误码
     * @param errorTip      错误描述，注意：该参数不为空且错误类型为 -1 时才会进行展示
     * @return bool         显示成功返回 true,否则返回 false.
     */
    public boolean showErrorTip(Context context, String errorCode, String errorTip) {
        // The bean and its strings are built before canShow runs, so this work also happens for
        // tips that end up rejected.
        ErrorTipBean errorTipModel = createErrorTipBean(context, errorCode, errorTip);
        int errorType = getErrorTypeByCode(errorCode);

        if (canShow(errorTipModel)) {
            //错误类型为 默认错误码时,且错误原文为空时，不行展示
            if (errorType == -1 && TextUtils.isEmpty(errorTip)) {
                return false;
            }
            // The listener keeps the list in step with the screen. Without it, a dismissed tip
            // would stay tracked and block every later tip of its type.
            errorTipModel.setOnDismissListener(new OnErrorTipDismissListener() {
                @Override
                public void onDismiss() {
                    removeErrorTip(errorTipModel);
                }
            });
            if (errorTipModel.getErrorUI().show(context, errorTipModel)) {
                errorTipModel.setShowing(true);
                // Untracked -1 tips never block others, and any number of them may show together.
                if (-1 != errorType) {
                    mShowingTips.add(errorTipModel);
                }
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * 当前需要展示的网络异常窗口
     * 1. 当前没有窗口则可以展示当前窗口 -- 可以展示
     * 2. 若当前已有弹窗展示，则根据类型，判断是否可以展示
     */
    private boolean canShow(ErrorTipBean errorTipBean) {
        if (mShowingTips.isEmpty()) {
            return true;
        }
        if (errorTipBean.getType() == -1) {
            return true;
        }
        // Example: with a type 2 tip showing, a new type 2 is rejected, while a new type 1 is
        // allowed.
        for (int i = 0; i < mShowingTips.size(); i++) {
            if (errorTipBean.getType() == mShowingTips.get(i).getType()) {
                //若当前有同类型，则不进行展示
                return false;
            }
        }
        return true;
    }

    /**
     * 生成展示依赖的实体对象
     */
    private ErrorTipBean createErrorTipBean(Context context, String errorCode, String errorTip) {
        ErrorTipBean errorTipBean = new ErrorTipBean();
        int type = getErrorTypeByCode(errorCode);
        errorTipBean.setType(type);
        // The default branch covers -1 and any type besides 1–3, and it is the only one that uses
        // errorTip. Types 1 and 3 set a cancel label, while 2 and the default set only a confirm
        // label.
        switch (type) {
            case 1:
                errorTipBean.setErrorUI(new NetworkUnavailableTip());
                errorTipBean.setTip(context.getString(R.string.thing_network_unavailable_dialog_tip));
                errorTipBean.setConfirmContent(context.getString(R.string.Help));
                errorTipBean.setCancelContent(context.getString(R.string.thing_alert_confirm));
                break;
            case 2:
                errorTipBean.setErrorUI(new CloudErrorTip());
                errorTipBean.setTip(context.getString(R.string.thing_network_request_fail_dialog_tip));
                errorTipBean.setConfirmContent(context.getString(R.string.got_it));
                break;
            case 3:
                errorTipBean.setErrorUI(new CertificateErrorTip());
                errorTipBean.setTip(context.getString(R.string.thing_network_certificate_dialog_tip));
                errorTipBean.setConfirmContent(context.getString(R.string.Help));
                errorTipBean.setCancelContent(context.getString(R.string.got_it));
                break;
            default:
                errorTipBean.setErrorUI(new UnusualErrorTip());
                errorTipBean.setTip(errorTip);
                errorTipBean.setConfirmContent(context.getString(R.string.got_it));
                break;
        }
        return errorTipBean;
    }


    /**
     * 获取当前展示的提示内容
     *
     * @return null 不存在已展示的内容
     */
    private ErrorTipBean getCurrentErrorTip() {
        if (!mShowingTips.isEmpty()) {
            // The last element is the most recently added tracked tip.
            return mShowingTips.get(mShowingTips.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * 根据错误码获取错误类型
     *
     * @param errorCode 错误码
     * @return 错误类型
     */
    private int getErrorTypeByCode(String errorCode) {
        return BusinessErrorHelper.getErrorTypeByCode(errorCode);
    }

    public String getErrorMessage(Context context, String errorCode) {
        int errorType = getErrorTypeByCode(errorCode);
        // Ignores any caller text. Every type other than 1–3, including -1, yields "".
        if (errorType == 3) {
            return context.getString(R.string.thing_network_certificate_dialog_tip);
        } else if (errorType == 1) {
            return context.getString(R.string.thing_network_unavailable_dialog_tip);
        } else if (errorType == 2) {
            return context.getString(R.string.thing_network_request_fail_dialog_tip);
        }
        return "";
    }

    public boolean isGeneralErrorType(String errorCode) {
        // True for every type except -1, not only for 1–3.
        return getErrorTypeByCode(errorCode) != -1;
    }

    public void onDestroy() {
        // Tips still on screen are not dismissed here. Their listeners later call removeErrorTip
        // against the new list, find nothing, and return false.
        mShowingTips.clear();
        mShowingTips = new CopyOnWriteArrayList<>();
    }


    /**
     * 移除并隐藏掉当前展示的提示内容
     */
    public boolean removeCurrentErrorTip() {
        if (mShowingTips.isEmpty()) {
            return false;
        }
        ErrorTipBean currentErrorTipModel = getCurrentErrorTip();
        if (null == currentErrorTipModel) {
            return false;
        }
        // dismiss is called only when this call actually removed the tip. If dismiss fires the
        // tip's listener, removeErrorTip finds the tip already gone and returns false.
        if (mShowingTips.remove(currentErrorTipModel)) {
            currentErrorTipModel.getErrorUI().dismiss();
            return true;
        } else {
            return false;
        }

    }

    /**
     * 移除一个错误提示，该移除操作只负责移除列表，不负责隐藏窗口。
     *
     * @param tip 错误提示
     * @return 是否成功移除
     */
    private boolean removeErrorTip(ErrorTipBean tip) {
        if (mShowingTips.isEmpty()) {
            return false;
        }
        if (mShowingTips.contains(tip)) {
            return mShowingTips.remove(tip);
        }
        return false;
    }

}
