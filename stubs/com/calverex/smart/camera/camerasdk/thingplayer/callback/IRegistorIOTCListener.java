// Stand-in for the camera SDK's video monitor (the view object a player draws into).
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface IRegistorIOTCListener {
}
