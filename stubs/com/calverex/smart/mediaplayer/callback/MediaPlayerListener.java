// Stand-in for the camera SDK media player's listener: state reports and decoded YUV frames.
package com.calverex.smart.mediaplayer.callback;

import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

public interface MediaPlayerListener {
    void onReceiveRunningInfo(ThingRunningInfo info);

    void onReceiveVideoFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo info);
}
