package com.calvevia.thirdmodule.yuyin;

/**
 * The parameter type of VoiceMethod.initRtcListen.
 */
public interface VoiceCallback {
}
