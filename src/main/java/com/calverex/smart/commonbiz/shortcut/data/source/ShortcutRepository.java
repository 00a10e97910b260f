/*
 * Process-wide singleton that forwards family lookups to the data source supplied on first
 * creation; it adds no caching or transformation of its own.
 */
package com.calverex.smart.commonbiz.shortcut.data.source;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;

public class ShortcutRepository implements ShortcutDataSource {
    private final ShortcutDataSource mRemoteDataSource;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * repository to other threads.
     */
    private static volatile ShortcutRepository INSTANCE = null;

    @SuppressLint("RestrictedApi")
    private ShortcutRepository(@NonNull ShortcutDataSource remoteDataSource) {
        mRemoteDataSource = Preconditions.checkNotNull(remoteDataSource);
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * Only the first call's data source is used; later arguments are ignored until destroyInstance
     * clears the instance.
     */
    public static ShortcutRepository getInstance(ShortcutDataSource remoteDataSource) {
        if (INSTANCE == null) {
            synchronized (ShortcutRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShortcutRepository(remoteDataSource);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> resultListener) {
        mRemoteDataSource.getFamilyByDevice(devId, resultListener);
    }
}
