package com.calverex.smart.ipc.panel.api.base.basemvp;

/** A camera screen's presenter: the screen hands itself on once its views exist, and ends it. */
public interface IBasePresenter<M, V> {

    void attachView(V view);

    void onDestroy();
}
