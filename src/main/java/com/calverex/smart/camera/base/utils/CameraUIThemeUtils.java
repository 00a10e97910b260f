/*
 * Tracks the current camera UI theme id as a singleton stack of pushed ids over a static fallback.
 * getCurrentThemeId prefers a non-zero id from the debug tool service, then the top of the stack,
 * then the fallback. getCurrentThemeResId maps id 1 to one style and every other id to the other.
 */
package com.calverex.smart.camera.base.utils;

import androidx.annotation.StyleRes;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;

import java.util.Stack;

@ThingOptionalApi(types = {IPCDebugToolService.class})
public final class CameraUIThemeUtils {
    private final Stack<Integer> mThemeStack;
    private static int mCurrentThemeId = 2;

    public static int getCurrentThemeId() {
        IPCDebugToolService ms = (IPCDebugToolService) MicroContext.getServiceManager().findServiceByInterface(IPCDebugToolService.class.getName());
        if (ms != null && ms.getCurrentThemeId() != 0) {
            return ms.getCurrentThemeId();
        }

        Stack<Integer> themeStack = getInstance().getThemeStack();
        if (!themeStack.isEmpty()) {
            return themeStack.peek();
        }
        return mCurrentThemeId;
    }

    @StyleRes
    public static int getCurrentThemeResId() {
        if (1 == getCurrentThemeId()) {
            return R.style.newCameraTheme;
        } else {
            return R.style.oldCameraTheme;
        }
    }

    private CameraUIThemeUtils() {
        mThemeStack = new Stack<>();
    }

    public static CameraUIThemeUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void setCurrentThemeId(int themeId) {
        // The fallback changes only while the stack is empty; a call made while themes are pushed
        // is dropped, not deferred.
        if (getInstance().getThemeStack().isEmpty()){
            CameraUIThemeUtils.mCurrentThemeId = themeId;
        }
    }

    public Stack<Integer> getThemeStack() {
        return mThemeStack;
    }

    public void popTopTheme() {
        // The emptiness check keeps an unbalanced pop from throwing EmptyStackException.
        if (!mThemeStack.isEmpty()) {
            mThemeStack.pop();
        }
    }

    public void pushTheme(int id) {
        mThemeStack.push(id);
    }


    public static class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call, which creates the single
         * instance lazily.
         */
        private static final CameraUIThemeUtils INSTANCE = new CameraUIThemeUtils();

        private SingletonHolder() {
        }
    }
}
