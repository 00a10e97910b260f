package com.calverex.reactnativesweeper.view.sweepercommon.map;

import android.graphics.Bitmap;

/**
 * Gets the overlay of the chosen rooms, one pixel per map cell.
 */
public interface ISweeperMapUpdateListener {
    void onMapUpdate(Bitmap bitmap, int width, int height);
}
