// Stand-in for the camera SDK's cloud video slice with an AI event tag on the time line.
package com.calverex.smart.camera.middleware.cloud.bean;

public class AITimePieceBean extends TimePieceBean {
}
