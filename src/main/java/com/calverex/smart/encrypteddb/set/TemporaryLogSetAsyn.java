package com.calverex.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.executor.DBExecutor;

import java.util.List;

/**
 * Asynchronous helpers for temporary events, on the database's single thread.
 */
public class TemporaryLogSetAsyn {

    public interface DeleteByRepeatKeyFinishListener {
        void onFinish(List<LogBean> items);
    }

    public static void deleteRepeatKey(final String repeatKey, final DeleteByRepeatKeyFinishListener finishListener) {
        DBExecutor.singleThread().execute(() -> {
            List<LogBean> items = TemporaryLogSetSync.deleteByRepeatKey(repeatKey);
            if (finishListener != null) {
                finishListener.onFinish(items);
            }
        });
    }
}
