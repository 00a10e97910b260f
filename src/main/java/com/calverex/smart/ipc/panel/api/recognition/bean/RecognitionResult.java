package com.calverex.smart.ipc.panel.api.recognition.bean;

/**
 * The cloud's answer to an identify request: the request is taken; the result follows as a push.
 */
public class RecognitionResult {
}
