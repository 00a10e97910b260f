package com.calverex.reactnativesweeper.view.sweepercommon.texture;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer of a map where floor textures lie (the panel's texture list is kept by the state
 * manager; nothing here draws one).
 */
public class TextureLayout extends FrameLayout {

    public TextureLayout(Context context) {
        super(context);
    }
}
