// Stand-in for com.tencent.tauth.IUiListener of the QQ open SDK (not served by the registry): the
// listener of a QQ login or share. Only the members the callers use.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
